/*
 * Fetches a batch of named log files from a BTS within one scenario and hands each fetched file to
 * a background LogFileThread. runCollection opens a scenario, sends the file request, then loops
 * over ResultMessage replies, fetching each announced file through a file transfer with retries
 * and acknowledging it to the BTS. The flags running, finished, waiting, messageExpected and
 * retryCount are shared with stop() and the retry-timeout listener, so a stop from another thread
 * ends both the result loop and the retry loop. Each constructor must build the timeout and
 * keep-alive listeners before runCollection schedules them.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CommandMessage;
import com.nokia.em.bts.coreasset.message.KeepAliveMessage;
import com.nokia.em.bts.coreasset.message.TechLogFilesRequest;

import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferException;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage2;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.message.ResultMessage;
import com.nokia.em.poseidon.util.file.diskspace.DiskSpaceException;
import com.nokia.em.poseidon.util.timer.TaskTimer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Used for collecting a batch of log files. Uses file transfers to fetch
 * the files and hands the fetched files to a log file thread.
 */
public class TechLogFileCollector extends AbstractTechLogScenario {

    /**
     * Fetch attempts per file in forwardFile; when every attempt fails, the loop counter ends
     * equal to this value and the file is acknowledged with code 37.
     */
    private final static int MAX_ATTEMPTS = 3;

    /**
     * Table of log message texts, each passed through decode once when the class loads; the
     * indices used below pick the entry that is logged.
     */
    private final static String[] strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode("") };

    /**
     * Stays true until the first accepted result, so btsHandler.started() fires once per run;
     * runCollection resets it at the start of each run.
     */
    private boolean firstChunk = true;

    /**
     * Names sent in runCollection's TechLogFilesRequest; the class reads them nowhere else.
     */
    private List<String> fileNames;

    /**
     * Constructs a new log file collector instance.
     *
     * @param connection
     *            connection for communicating with the BTS.
     * @param logCollector
     *            storage for saved logs.
     * @param btsHandler
     *            callback for handling progress events.
     * @param scenarioName
     *            name of the scenario.
     * @param btsId
     *            id of the BTS.
     * @param fileNames
     *            names of the files to fetch.
     * @param keepFiles
     *            flag handed to the log file thread.
     */
    public TechLogFileCollector(final BtsConnection connection,
            final LogCollector logCollector,
            final FileTransferListener2 btsHandler,
            final String scenarioName, final String btsId,
            final List<String> fileNames, final boolean keepFiles) {
        // init only stores fields, so the connection and logger are in place before the listeners
        // are built.
        init(connection, logCollector, scenarioName, btsId, fileNames,
                keepFiles);
        // A non-null handler is wrapped in a FileTransferProgressListener; a null one leaves
        // btsHandler unassigned here.
        if (btsHandler != null) {
            this.btsHandler = new FileTransferProgressListener(btsHandler);
        }
        // Both timer listeners must exist before runCollection and forwardFile schedule them on
        // the TaskTimer.
        initRetryTimer();
        initKeepAlive();
    }

    /**
     * Constructs a new log file collector instance.
     *
     * @param connection
     *            connection for communicating with the BTS.
     * @param logCollector
     *            storage for saved logs.
     * @param btsHandler
     *            callback for handling progress events.
     * @param scenarioName
     *            name of the scenario.
     * @param btsId
     *            id of the BTS.
     * @param fileNames
     *            names of the files to fetch.
     * @param keepFiles
     *            flag handed to the log file thread.
     * @param target
     *            target node of the collection request
     */
    public TechLogFileCollector(final BtsConnection connection,
            final LogCollector logCollector,
            final FileTransferListener2 btsHandler,
            final String scenarioName, final String btsId,
            final List<String> fileNames, final boolean keepFiles,
            final BtsMessage.NodeType target) {
        this(connection, logCollector, btsHandler, scenarioName, btsId,
                fileNames, keepFiles);
        // target is assigned after the delegated constructor finishes, but before any collection
        // can run.
        this.target = target;
    }

    /**
     * Constructs a new log file collector instance.
     *
     * @param connection
     *            connection for communicating with the BTS.
     * @param logCollector
     *            storage for saved logs.
     * @param btsHandler
     *            callback for handling progress events.
     * @param scenarioName
     *            name of the scenario.
     * @param btsId
     *            id of the BTS.
     * @param fileNames
     *            names of the files to fetch.
     * @param keepFiles
     *            flag handed to the log file thread.
     */
    public TechLogFileCollector(final BtsConnection connection,
            final LogCollector logCollector, final TechLogHandler btsHandler,
            final String scenarioName, final String btsId,
            final List<String> fileNames, final boolean keepFiles) {
        init(connection, logCollector, scenarioName, btsId, fileNames,
                keepFiles);
        // The TechLogHandler is stored as given, without the progress-listener wrapper used by the
        // FileTransferListener2 constructor.
        this.btsHandler = btsHandler;
        initRetryTimer();
        initKeepAlive();
    }

    /**
     * Constructs a new log file collector instance.
     *
     * @param connection
     *            connection for communicating with the BTS.
     * @param parameters
     *            bundle that contains all the input parameters for scenario
     * @param target
     *            target node of the collection request
     */
    public TechLogFileCollector(final BtsConnection connection,
            final TechLogConfig parameters,
            final BtsMessage.NodeType target) {
        // Maps the config bundle onto the positional arguments: getLogPath fills the btsId slot,
        // which init stores as logPath, and getStopped supplies keepFiles.
        this(connection, parameters.getWorker(), parameters.getHandler(),
                parameters.getScenarioName(), parameters.getLogPath(), parameters.getFileNames(),
                parameters.getStopped());
        this.target = target;
    }

    /**
     * Returns true when the run completes or is stopped and false on an error reply; in snapshot
     * mode it only reports error 85.
     */
    @Override
    protected Object runCollection() {
        if (CoreAssetFactory.isSnapshotMode()) {
            log.debug(strings[6]);
            btsHandler.onError(85);
            return true;
        }

        // Per-run flags are reset so the collector can run again; messageExpected also carries the
        // stop request from stop().
        running = true;
        firstChunk = true;
        finished = false;
        messageExpected = false;

        final BtsForwardingTransferListener forwardingTransferListener = new BtsForwardingTransferListener(
                btsHandler);
        LogFileThread thread = null;

        // A new scenario id per run ties the request, every reply, and the workers map entry to
        // this run.
        scenarioId = connection.createScenario();

        connection.sendToBTS(
                new TechLogFilesRequest(scenarioId, scenarioName, fileNames, target));

        // The retry-timeout listener fires if no reply arrives within MAX_WAIT_MS; waiting marks
        // the blocked receive so the closing branch below knows whether a receive is already
        // pending.
        TaskTimer.getInstance().schedule(timeoutListener, MAX_WAIT_MS);
        waiting = true;
        final BtsMessage reply = connection.receiveFromBTS(scenarioId);
        waiting = false;
        TaskTimer.getInstance().cancel(timeoutListener);

        if (reply instanceof ResponseMessage) {
            final ResponseMessage response = (ResponseMessage) reply;

            // If stop() ran while this reply was awaited, the reply is treated as the answer to
            // the stop, and whatever waits on lock is woken.
            if (messageExpected) {
                synchronized (lock) {
                    lock.notify();
                }
                return true;
            }

            if (!response.isSuccess()) {
                btsHandler.onError(response.getErrorCode());
                log.debug(strings[9]);
                return false;
            }
            // Command 119 is sent only after a successful response, and the loop below then reads
            // result messages.
            connection.sendToBTS(
                    new CommandMessage(scenarioId, 119));

            // The loop ends when the last result is handled, when a timeout has raised retryCount
            // to 1 or more, or when stop() sets messageExpected.
            while (!finished && retryCount < 1 && !messageExpected) {

                TaskTimer.getInstance().schedule(timeoutListener, MAX_WAIT_MS);
                waiting = true;
                final BtsMessage message = connection
                        .receiveFromBTS(scenarioId);
                waiting = false;
                TaskTimer.getInstance().cancel(timeoutListener);
                // A reply arrived in time, so any pending timeout count is cleared.
                retryCount = 0;

                // Any reply that is not a result ends the collection through handleResponse, whose
                // value is returned unchanged.
                if (!(message instanceof ResultMessage)) {
                    return handleResponse(message);
                }

                final ResultMessage result = (ResultMessage) message;

                // Only code 36 and UNSET_CODE (-1) pass; a result code of 37, for example, is
                // reported through onError and the run returns false.
                if (result.getResultCode() != 36
                        && result.getResultCode() != UNSET_CODE) {
                    btsHandler.onError(result.getResultCode());
                    log.debug(strings[7]);
                    return false;
                }

                // fileStarted is reported only for a size of zero or more; a size of -1, for
                // example, skips it.
                if (result.getFileSize() >= 0) {
                    btsHandler.fileStarted(result.getFileName(),
                            result.getFileSize());
                }

                if (firstChunk) {
                    btsHandler.started();
                    firstChunk = false;
                }

                // The worker thread is created on the first accepted result, so no thread starts
                // when the request fails. It runs one priority step lower unless it is already at
                // Thread.MIN_PRIORITY, and it is registered in workers under a weak reference
                // keyed by the scenario id.
                if (thread == null) {
                    thread = new LogFileThread(btsHandler,
                            worker, logPath, connection.getBTSId(),
                            keepFiles, null);
                    final int priority = thread.getPriority();
                    if (priority - 1 >= Thread.MIN_PRIORITY) {
                        thread.setPriority(priority - 1);
                    }
                    workers.put(scenarioId,
                            new WeakReference<>(thread));
                    thread.start();
                }

                // Only the first FileTransferInfo of each result is fetched. A blank name is
                // logged and skipped, and the loop still reaches the isLast check.
                if (result.getFiles().size() > 0) {
                    final FileTransferInfo info = result.getFiles()
                            .get(0);
                    final String fileName = info.getFileName();
                    if (fileName == null
                            || fileName.trim().length() == 0) {
                        log.debug(strings[5]);
                    } else {
                        try {
                            forwardFile(forwardingTransferListener,
                                    thread, info, fileName);
                        } catch (final DiskSpaceException e) {
                            // A disk-space failure ends the run with error -1 and a false result.
                            btsHandler.onError(-1);
                            log.debug(strings[8]);
                            return false;
                        }
                    }
                }

                // The last result stops the worker with true and ends the run; finished is set
                // first.
                if (result.isLast()) {
                    finished = true;
                    stopWorker(thread, true, scenarioId);
                    return true;
                }
            }

            // Reached after a timeout or stop. If a stop is in progress and no receive is pending,
            // one more reply is read for it and lock is notified; otherwise the worker is stopped.
            if (messageExpected && !waiting) {
                waiting = true;
                connection.receiveFromBTS(scenarioId);
                waiting = false;
                synchronized (lock) {
                    lock.notify();
                }
                return true;
            } else {
                stopWorker(thread, true, scenarioId);
                return true;
            }

        } else {
            // The first reply was not a ResponseMessage, so handleMessage deals with it and the
            // run fails.
            handleMessage(reply);
            return false;
        }
    }

    /**
     * Shared constructor setup; btsId is stored as logPath, which is later passed to the
     * LogFileThread.
     */
    private void init(final BtsConnection connection,
            final LogCollector logCollector,
            final String scenarioName, final String btsId,
            final List<String> fileNames, final boolean keepFiles) {
        log = Logger.getLogger(getClass());
        this.connection = connection;
        this.worker = logCollector;
        this.scenarioName = scenarioName;
        this.logPath = btsId;
        this.fileNames = fileNames;
        this.keepFiles = keepFiles;
    }

    /**
     * Fetches one file up to MAX_ATTEMPTS times, then acknowledges it to the BTS. On success the
     * file is queued on the worker as a LogFileGroup; after three failures downloadFailed is
     * reported and the acknowledgement carries code 37. If messageExpected is set, no
     * acknowledgement is sent.
     */
    private void forwardFile(FileTransferListener2 forwardingTransferListener,
                             LogFileThread thread,
                             FileTransferInfo info,
                             String fileName) throws DiskSpaceException {
        File tmpFile = null;
        // The trimmed name is kept in a field so that stop() can name the current file in
        // notifyFailure.
        this.fileName = fileName.trim();
        final String shortName = TechLogFileUtils.fileName(fileName);
        int i;
        // i is declared outside the loop because its final value tells success from exhaustion: a
        // break on the second attempt leaves i at 1, while three failures leave i at 3.
        for (i = 0; i < MAX_ATTEMPTS && !messageExpected; i++) {
            try {
                tmpFile = fetchFile(forwardingTransferListener,
                        info);
                // A missing or empty file counts as a failed attempt and is retried.
                if (tmpFile != null
                        && tmpFile.length() > 0) {
                    TaskTimer.getInstance().cancel(keepAliveListener);
                    break;
                }

            } catch (final Exception e) {
                // Transfer errors are logged and reported to the BTS through handleFailure, and
                // the next attempt follows instead of ending the run.
                log.error(strings[10], e);
                TechLogFileUtils.handleFailure(connection, scenarioId,
                        info.getFileName(), e);
            } finally {
                // The keep-alive scheduled by fileStarted is cancelled after every attempt,
                // whatever its outcome.
                TaskTimer.getInstance().cancel(keepAliveListener);
            }

            // The pause follows every failed attempt, including the last; only the break skips it.
            sleepBeforeRetry();
        }

        final BtsMessage2 response =
                TechLogFileUtils.newMessage(scenarioId, this.fileName);
        // Once stop() has taken over, the acknowledgement built above is never sent.
        if (messageExpected) {
            return;
        }
        if (MAX_ATTEMPTS == i) {
            log.debug(new StringBuilder(strings[11])
                    .append(shortName).toString());
            try {
                btsHandler.downloadFailed(info.getFileName());
            } catch (final Exception e) {
                log.error(new StringBuilder(strings[12]).append(e).toString());
            }
            response.setCode(37);
            connection.sendToBTS(response);
            return;
        }
        // i is below MAX_ATTEMPTS here, so the loop left through the break and tmpFile is a
        // non-empty file.
        thread.addGroup(
                new LogFileGroup(shortName, tmpFile));
        connection.sendToBTS(response);
    }

    private void initKeepAlive() {
        keepAliveListener = new KeepAliveListener(this);
    }

    private void initRetryTimer() {
        timeoutListener = new RetryTimeoutListener(this);
    }

    /**
     * Set only when the last result is handled; it ends the result loop.
     */
    private boolean finished = false;
    /**
     * The transfer in progress, kept so that stop() can cancel it; each fetch replaces it.
     */
    private FileTransfer fileTransferHandler;

    private File fetchFile(final FileTransferListener2 forwardingTransferListener,
            final FileTransferInfo info) throws FileTransferException {
        // Each attempt gets a fresh FileTransfer, so a retry never reuses a failed transfer's
        // state.
        fileTransferHandler = connection.getFileTransferFactory().createFileTransfer();
        fileTransferHandler.setInfo(info);
        return fileTransferHandler
                .transfer(forwardingTransferListener);
    }

    private void sleepBeforeRetry() {
        try {
            // Waits timeout milliseconds, as set through setTimeout, between attempts; an
            // interrupt is logged and the next attempt starts at once.
            Thread.sleep(timeout);
        } catch (final InterruptedException e) {
            log.error(strings[0], e);
        }
    }

    @Override
    protected void setTimeout(final int timeout) {
        this.timeout = timeout;
    }

    private String fileName = "";

    /**
     * Result code accepted alongside 36 as a non-error result.
     */
    private static final int UNSET_CODE = -1;

    /**
     * Decodes a string by XOR-ing each character with a repeating
     * five-value key.
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            final int key;
            // The key cycles every five characters: index 7 gives 7 % 5 = 2 and so key 75, and
            // index 10 starts again at key 3.
            switch (index % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning makes equal decoded texts share one instance.
        return new String(chars).intern();
    }

    /**
     * Returns true on every path. Setting messageExpected ends the loops in runCollection and
     * forwardFile; then the current transfer is cancelled, the BTS is told the current file
     * failed, the reply is awaited and the scenario is released.
     */
    @Override
    public boolean stop() {
        if (!running) {
            return true;
        }
        // messageExpected also guards the stop sequence, so a second call skips it.
        if (!messageExpected) {
            log.debug(strings[3]);
            messageExpected = true;
            // messageExpected is already set before this early return, so the collection loops
            // still stop when there is no connection or handler.
            if (null == connection || null == btsHandler) {
                log.debug(strings[2]);
                return true;
            }
            // A failed cancel is only logged, so that the failure notice and scenario release
            // still happen.
            try {
                fileTransferHandler.cancel();
            } catch (final Exception e) {
                log.debug(strings[4], e);
            }
            TechLogFileUtils.notifyFailure(connection, scenarioId, fileName);
            waitForResponse();
            releaseScenario();
            if (!AbstractTechLogScenario.debugEnabled) {
                return true;
            }
        }
        log.debug(strings[1]);
        return true;
    }

    /**
     * Listener given to each FileTransfer: it passes events to btsHandler and sends keep-alives to
     * the BTS while a file is copied.
     */
    private class BtsForwardingTransferListener extends DelegatingTransferListener {

        public BtsForwardingTransferListener(
                final FileTransferListener2 listener) {
            super(listener);
        }

        @Override
        public void fileStarted(final String fileName, final long fileSize) {
            // send a keep alive before the copy starts and schedule further
            // ones while it runs
            connection.sendToBTS(new KeepAliveMessage(scenarioId));
            // The next keep-alive is scheduled after LONG_TIMEOUT_MS, and forwardFile cancels it
            // when the attempt ends.
            TaskTimer.getInstance().schedule(keepAliveListener,
                    LONG_TIMEOUT_MS);
            // The start is reported to btsHandler directly, not through the delegate.
            btsHandler.fileStarted(fileName, fileSize);
        }

        @Override
        public void onError(final int error) {
            btsHandler.onError(error);
        }
    }

}
