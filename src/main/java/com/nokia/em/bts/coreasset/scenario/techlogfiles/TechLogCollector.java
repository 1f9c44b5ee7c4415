/*
 * Runs one tech-log collection scenario against a BTS. runCollection opens a scenario, sends the
 * start message and then a command, and reads result messages in a loop. The first file of each
 * result goes to a fixed pool of six threads as a TechLogFileFetcher, and every fetcher feeds the
 * same LogFileThread, which is started on the first accepted result. After the last result the
 * pool is shut down, all futures are awaited and the worker is stopped. stop() and
 * TransferListener.onError cut the loop short through the shared messageExpected and aborted
 * flags, and stop() also cancels what is left in transfers.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CommandMessage;
import com.nokia.em.bts.coreasset.message.KeepAliveMessage;
import com.nokia.em.bts.coreasset.message.ScenarioStartMessage;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.message.ResultMessage;
import com.nokia.em.poseidon.util.timer.TaskTimer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.BiPredicate;

import org.apache.log4j.Logger;

/**
 * Collects technical log files from a BTS.<br>
 * The files reported by the BTS are fetched in a thread pool.<br>
 *
 */
public class TechLogCollector extends AbstractTechLogScenario {
    /**
     * the number of threads in the pool
     **/
    private final int poolSize = 6;

    /**
     * Created only in the constructor and never recreated here, so once it is shut down any later
     * transfer is cancelled instead of submitted.
     */
    private ExecutorService executor;
    
    /**
     * Transfers created for this scenario.
     */
    private Queue<TechLogFileFetcher> transfers;
    
    /**
     * Reset at the start of runCollection and set by TransferListener.onError from a pool thread.
     * While it is true the receive loop stops reading and shuts the pool down.
     */
    private boolean aborted;
    
    /**
     * Stays null unless the four-argument constructor is used. It is only handed on to the
     * LogFileThread.
     */
    private BiPredicate<String, Integer> filter;
    
    /**
     * Futures of every submitted fetch, in submit order. Only the collection thread adds to it,
     * through queueTransfer, and awaitTransfers reads it.
     */
    private List<Future> futures;

    private List<String> fileNames;

    /**
     * Encoded log messages, decoded once when the class is loaded.
     */
    private static final String[] LOG_MESSAGES = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    /**
     * XORs each char with a key picked by its index modulo 5, so the keys repeat every five chars;
     * index 6 uses the same key as index 1. It returns an interned string and fills LOG_MESSAGES
     * during class initialisation.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Collect tech logs<br>
     *
     * @param connection
     * @param config
     */
    public TechLogCollector(final BtsConnection connection, final TechLogConfig config) {
        log = Logger.getLogger(getClass());
        this.connection = connection;
        this.btsHandler = config.getHandler();
        this.worker = config.getWorker();
        this.scenarioName = config.getScenarioName();
        this.logPath = config.getLogPath();
        this.pendingMessages = config.getPendingMessages();
        this.fileNames = config.getFileNames();
        // keepFiles is taken from config.getStopped().
        this.keepFiles = config.getStopped();
        this.executor = Executors.newFixedThreadPool(poolSize);
        this.transfers = new ConcurrentLinkedQueue<>();
        this.futures = new ArrayList<>();
        // Shared timeout callback. receiveResponse and TransferListener arm and cancel it, and
        // when it fires it runs onTimeout.
        timeoutListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onTimeout();
            }
        };
        // The lambda reads scenarioId when the timer fires, so it sends the id set in
        // runCollection, not the one present at construction.
        keepAliveListener = (e) -> this.connection.sendToBTS(new KeepAliveMessage(TechLogCollector.this.scenarioId));
    }

    public TechLogCollector(final BtsConnection connection, final TechLogConfig config, final NodeType target) {
        this(connection, config);
        // With the two-argument constructor target is not set here; it is sent in the
        // ScenarioStartMessage.
        this.target = target;
    }
    
    public TechLogCollector(final BtsConnection connection, final TechLogConfig config, 
            final NodeType target, BiPredicate<String, Integer> filter) {
        this(connection, config, target);
        this.filter = filter;
    }

    @Override
    protected Boolean runCollection() {
        // In snapshot mode the run reports error 85 and returns true without contacting the BTS.
        if (CoreAssetFactory.isSnapshotMode()) {
            log.debug(LOG_MESSAGES[1]);
            btsHandler.onError(85);
            return true;
        }
        // These per-run flags are reset before any message exchange, because stop() and onError
        // test them.
        aborted = false;
        running = true;
        messageExpected = false;
        // The scenario id must exist before the start message is sent and before any receive,
        // since both use it.
        scenarioId = connection.createScenario();
        LogFileThread thread = null;
        BtsMessage msg = null;
        connection.sendToBTS(new ScenarioStartMessage(scenarioId, this.scenarioName, this.pendingMessages, this.fileNames, this.target));
        msg = receiveResponse();
        if (msg instanceof ResponseMessage) {
            ResponseMessage responseMsg = (ResponseMessage) msg;
            // If stop() ran while the first response was awaited, the run ends here and wakes any
            // thread waiting on lock.
            if (messageExpected) {
                synchronized (lock) {
                    lock.notify();
                }
                return true;
            }
            if (responseMsg.isSuccess()) {
                boolean firstResult = true;
                // Command 119 is sent only after a successful first response; the result messages
                // read below follow it.
                connection.sendToBTS(new CommandMessage(scenarioId, 119));
                do {
                    ResultMessage resultMessage = null;
                    int rc = -1;
                    BtsMessage message = null;
                    // Reading goes on only while no stop or abort is flagged. Otherwise the pool
                    // is shut down gracefully so already submitted fetches can finish before
                    // awaitTransfers.
                    if (retryCount < 1 && !messageExpected && !aborted) {
                        retryCount = 0;
                        message = receiveResponse();
                        if (message instanceof ResultMessage) {
                            resultMessage = (ResultMessage) message;
                            rc = resultMessage.getResultCode();
                            // Codes 36 and -1 both count as a file result. Any other code is
                            // reported, the pool is killed and the run returns false.
                            if (rc == 36 || rc == -1) {
                                // Done once on the first accepted result, so every later transfer
                                // shares the same LogFileThread and keep-alive timer.
                                if (firstResult) {
                                    TaskTimer.getInstance().schedule(keepAliveListener, LONG_TIMEOUT_MS);
                                    btsHandler.started();
                                    firstResult = false;
                                    thread = startLogFileThread();
                                }                                    
                                queueTransfer(thread, resultMessage);
                                // On the last result a graceful shutdown lets queued and running
                                // fetches finish while refusing new ones.
                                if (resultMessage.isLast()) {
                                    shutdownExecutor();                                        
                                    break;
                                }
                                continue;
                            } else {
                                btsHandler.onError(resultMessage.getResultCode());
                                log.debug(LOG_MESSAGES[0]);
                                stopNow();
                                return false;
                            }
                        }
                    } else {
                        shutdownExecutor();
                        break;
                    }
                    // Reached only when the message is not a ResultMessage. A Nack goes through
                    // the timeout and retry path; anything else kills the pool and is passed to
                    // handleResponse.
                    if (message instanceof NackMessage) {
                        onTimeout();
                        return false;
                    } else {
                        stopNow();
                        return handleResponse(message);
                    }
                } while (true);                
                
                // Blocks until each submitted fetch ends, and only then is the keep-alive
                // cancelled, so keep-alives continue while files are still being fetched.
                awaitTransfers();
                TaskTimer.getInstance().cancel(keepAliveListener);

                // If stop() ran during the loop, one more message for the scenario is read here.
                // Testing waiting first avoids a second read while another receive is in progress.
                if (messageExpected && !this.waiting) {
                    this.waiting = true;
                    connection.receiveFromBTS(scenarioId);
                    this.waiting = false;
                    synchronized (lock) {
                        lock.notify();
                    }
                    return true;
                }
                stopWorker(thread, true, scenarioId);
                return true;
            } else if (msg instanceof NackMessage) {
                onTimeout();
                return false;
            } else {
                btsHandler.onError(responseMsg.getErrorCode());
                log.debug(LOG_MESSAGES[2]);
                return false;
            }
        } else {
            // Any first reply that is not a ResponseMessage goes to handleMessage, and the run
            // returns false.
            handleMessage(msg);
        }
        return false;
    }

    /**
     * Stops the executor at once, interrupting the running transfers.
     */
    private void stopNow() {
        try {
            // shutdownNow interrupts running fetches and drops queued ones. Any exception it
            // throws is logged rather than passed on.
            executor.shutdownNow();
        } catch (Exception ex) {
            log.error(LOG_MESSAGES[4], ex);
        }
    }

    /**
     * Lets already submitted fetches run to completion; submitTransfer then sees isShutdown and
     * stops submitting.
     */
    private void shutdownExecutor() {
        try {
            executor.shutdown();
        } catch (Exception ex) {
            log.error(LOG_MESSAGES[3], ex);
        }
    }

    /**
     * Submit the first file transfer of the result message to the thread pool
     * @param worker
     * @param resultMessage
     */
    private void queueTransfer(LogFileThread worker, ResultMessage resultMessage) {
        // Only the first file of a result is fetched, each with its own TransferListener around
        // btsHandler. An empty file list is logged and nothing is queued.
        if (resultMessage.getFiles().size() > 0) {
            TechLogFileFetcher transfer = createTransfer(new TransferListener(btsHandler), worker, resultMessage.getFiles().get(0));
            // Added to transfers before submitting, so stop() can find and cancel it.
            transfers.add(transfer);
            submitTransfer(transfer);
        } else {
            log.error(LOG_MESSAGES[10]);
        }
    }

    /**
     * Submit file transfer task to worker pool.<br>
     * If the pool is already shut down, the transfer is cancelled and removed.
     * @param transfer
     */
    private void submitTransfer(TechLogFileFetcher transfer) {
        try {
            // The pool can still shut down between this check and submit. The rejection exception
            // that follows is caught and logged.
            if (!executor.isShutdown()) {
                futures.add(executor.submit(transfer));
            } else {
                transfer.cancel();
                transfers.remove(transfer);
            }
        } catch (Exception ex) {
            log.error(LOG_MESSAGES[6], ex);
        }
    }

    /**
     * Wait for all log fetches to either complete or to fail.
     * Failing is caught at the futures wait.
     */
    private void awaitTransfers() {
        // Waits on the futures in submit order. An exception from get, such as a failed or
        // interrupted fetch, is logged and the loop moves on to the next future.
        for (Future f : futures) {
            try {
                f.get();
            } catch (Exception e) {
                log.error(LOG_MESSAGES[5], e);
            }
        }  
    }
    
    private BtsMessage receiveResponse() {
        // The timeout is armed before the blocking receive and cancelled after it, so onTimeout
        // fires only when the receive takes longer than MAX_WAIT_MS. waiting is true just for the
        // receive.
        TaskTimer.getInstance().schedule(timeoutListener, MAX_WAIT_MS);
        this.waiting = true;
        BtsMessage msg = connection.receiveFromBTS(scenarioId);
        this.waiting = false;
        TaskTimer.getInstance().cancel(timeoutListener);
        return msg;
    }
    
    private LogFileThread startLogFileThread() {
        LogFileThread thread = new LogFileThread(btsHandler, worker, logPath, connection.getBTSId(), keepFiles, filter);
        // Priority is one below the current thread's unless that would fall under MIN_PRIORITY;
        // normal 5 becomes 4, while 1 stays 1.
        int prio = thread.getPriority() -1;
        if (prio >= Thread.MIN_PRIORITY) {
            thread.setPriority(prio);
        }
        // Registered by scenario id through a weak reference.
        workers.put(scenarioId, new WeakReference<>(thread));
        thread.start();
        return thread;
    }
    
    private void onTimeout() {
        // A negative retryCount absorbs a timeout by counting up: from -1 the first timeout only
        // brings it to 0. At zero or above it is reset, error 68 is reported and the scenario is
        // stopped.
        if (retryCount < 0) {
            retryCount++;
        } else {
            retryCount = 0;
            btsHandler.onError(68);
            stop();
        }
    }

    /**
     * Factory method for a file transfer task
     * @param transferListener
     * @param fileThread
     * @param info
     * @return
     */
    protected TechLogFileFetcher createTransfer(FileTransferListener2 transferListener, LogFileThread fileThread, FileTransferInfo info) {
        // Overridable so another fetcher can be supplied. It captures the current scenarioId and
        // the timeout.
        return new TechLogFileFetcher(connection, info, fileThread, transferListener, scenarioId, timeout);
    }

    @Override
    public boolean stop() {
        // Nothing to do if no collection is running.
        if (!running) {
            return true;
        }
        // messageExpected is set first, so a repeated stop and the receive loop both see the stop
        // request.
        if (!messageExpected) {
            log.debug(LOG_MESSAGES[9]);
            messageExpected = true;
            if (connection == null || btsHandler == null) {
                log.debug(LOG_MESSAGES[8]);
                return true;
            }
            // Finished fetches are dropped first. Open ones are cancelled, and if none are left
            // the BTS is told of a failure for the scenario instead.
            transfers.removeIf((t) -> t.isDone());
            if (!transfers.isEmpty()) {
                transfers.stream().forEach(t -> t.cancel());
            } else {
                TechLogFileUtils.notifyFailure(connection, scenarioId, "");
            }
            
            // The pool is killed before waiting for the response and releasing the scenario.
            stopNow();  // terminate all pending tasks forcefully
            waitForResponse();
            releaseScenario();
            return true;
        } else {
            log.debug(LOG_MESSAGES[7]);
            return true;
        }
    }

    /**
     * Transfer listener, which sends keep alives and handles result codes.
     *
     */    
    private class TransferListener extends DelegatingTransferListener {
        /**
         * Counts rate callbacks since the timeout was last re-armed.
         */
        private int ticks = 0;
        private static final int maxTicks = 60;
        /**
         * Decoded at class initialisation with this class's own five-key cycle.
         */
        private static final String logMessage = decode("");

        /**
         * Same position-modulo-5 XOR scheme as the outer decode, but with different keys.
         */
        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 66;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 81;
                        break;
                    case 3:
                        key = 100;
                        break;
                    default:
                        key = 17;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

        public TransferListener(FileTransferListener2 handler) {
            super(handler);
        }

        @Override
        public void fileStarted(String fileName, long fileSize) {
            // Sends a keep-alive at the start of each file, then passes the event to btsHandler.
            connection.sendToBTS(new KeepAliveMessage(scenarioId));
            btsHandler.fileStarted(fileName, fileSize);
        }

        /**
         * Restarts the response timeout after every maxTicks rate callbacks.
         * @param operationId
         * @param rate
         */
        @Override
        public void onRate(String operationId, float rate) {
            resetTimer();
        }
        
        private void resetTimer() {
            // ticks climbs from 0 to 61 over 61 calls, and the 62nd call finds 61 > 60, re-arms
            // the timeout and resets to 0. The timer is therefore restarted once every 62 rate
            // callbacks.
            if (ticks > maxTicks) {
                TaskTimer.getInstance().cancel(timeoutListener);
                TaskTimer.getInstance().schedule(timeoutListener, MAX_WAIT_MS);
                ticks = 0;
                log.debug(logMessage);
                return;
            }
            ++ticks;
            return;
        }

        @Override
        public void onError(int rc) {
            // Ensure the aborted state, so that the rest of the code won't wait for result message
            aborted = true;
            // Code -1 also kills the pool at once. Other codes only flag the abort and are
            // reported.
            if (rc == -1) {
                stopNow();
            }
            btsHandler.onError(rc);
        }
    }
}
