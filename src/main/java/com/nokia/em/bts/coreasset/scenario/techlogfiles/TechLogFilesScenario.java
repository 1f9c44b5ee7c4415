/*
 * Drives the collection of tech log files from the BTS. start resets the run flags and hands this
 * scenario, with a new empty list, to a LogCollectionStarter. stop cancels the file transfer, may
 * acknowledge the BTS, and interrupts and deletes the request's scenario id. It then tells the
 * manager, stops the matching LogFileThread and cancels the timeout listener. The state sits in
 * package-private fields that other classes of the package can read and change, and requestId can
 * also be set through the static setRequestId accessor. timerListener is a timeout handler that
 * reports an error and calls stop.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AcknowledgeMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.poseidon.util.timer.TaskTimer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class TechLogFilesScenario implements Scenario {
    BtsConnection connection;
    LogCollector logCollector;
    FileTransferListener2 fileTransferManager;

    String logDirectory;
    String deviceName;

    boolean running = false;
    boolean finished = false;
    boolean notifyBts = true;
    boolean ready = true;

    boolean verbose = false;

    private static final int DEFAULT_TIMEOUT = 650000;
    private static final int RETRY_COUNT = 1;
    private static final String EMPTY_PREFIX = "";
    private static final String EMPTY_SUFFIX = "";

    /**
     * Counter read by timerListener: a negative value lets that many firings pass before the
     * timeout acts.
     */
    int pendingCount = 0;
    int requestId;
    FileTransfer fileTransfer;
    /**
     * Maps request ids to WeakReferences of LogFileThreads. synchronizedMap makes each single get
     * and remove synchronized, and a referent the garbage collector has cleared reads as null.
     */
    Map references = Collections.synchronizedMap(new HashMap());
    ActionListener timerListener = null;

    boolean cancelled;

    Logger logger;
    List<String> files;

    /**
     * Whether cancel may send an acknowledge to the BTS.
     */
    private boolean waitForResponse = false;

    boolean enabled = true;

    private BtsMessage.NodeType mode = BtsMessage.NodeType.BTS;

    private static final String[] STRINGS;

    // decodes the message strings
    static {
        String[] encoded = { "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 86;
                        break;
                    case 1:
                        key = 77;
                        break;
                    case 2:
                        key = 2;
                        break;
                    case 3:
                        key = 75;
                        break;
                    default:
                        key = 6;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    public TechLogFilesScenario(BtsConnection connection,
            LogCollector logCollector,
            FileTransferListener2 fileTransferManager,
            String logDirectory,
            String deviceName,
            boolean verbose, boolean waitForResponse) {
        super();
        // Read once here, so the callCount increment at the end depends on the flag's value when
        // construction began.
        boolean flagged = AbstractTechLogScenario.debugEnabled;

        logger = Logger.getLogger(getClass());

        this.connection = connection;
        this.fileTransferManager = fileTransferManager;
        this.logCollector = logCollector;
        this.logDirectory = logDirectory;
        this.deviceName = deviceName;
        this.verbose = verbose;
        this.waitForResponse = waitForResponse;

        timerListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each firing raises a negative count by one. With pendingCount at -2, the first
                // two firings leave it at -1 and then 0 and return, and the third reports the
                // error. When debugEnabled is set, the count is still raised but the firing goes
                // straight on to the error.
                if (pendingCount < 0) {
                    pendingCount++;

                    if (!AbstractTechLogScenario.debugEnabled) {
                        return;
                    }
                }
                pendingCount = 0;

                // Reads the field at firing time, so a manager replaced after construction
                // receives the error.
                TechLogFilesScenario.this.fileTransferManager.onError(68);

                stop();
            }
        };

        if (flagged) {
            CoreAssetFactory.callCount++;
        }
    }

    public TechLogFilesScenario(BtsConnection connection,
            LogCollector logCollector,
            FileTransferListener2 fileTransferManager,
            String logDirectory,
            String deviceName,
            boolean verbose, boolean waitForResponse, BtsMessage.NodeType mode) {
        this(connection, logCollector, fileTransferManager, logDirectory, deviceName, verbose, waitForResponse);

        this.mode = mode;
    }

    public TechLogFilesScenario(BtsConnection connection,
            LogCollector logCollector,
            FileTransferListener2 fileTransferManager,
            String logDirectory,
            String deviceName,
            boolean verbose, List<String> files, boolean waitForResponse) {
        this(connection, logCollector, fileTransferManager, logDirectory, deviceName, verbose, waitForResponse);
        this.files = files;
    }

    public TechLogFilesScenario(BtsConnection connection,
            LogCollector logCollector,
            FileTransferListener2 fileTransferManager,
            String logDirectory,
            String deviceName,
            boolean verbose, List<String> files, boolean waitForResponse,
            BtsMessage.NodeType mode) {
        this(connection, logCollector, fileTransferManager, logDirectory, deviceName, verbose, files, waitForResponse);
        this.mode = mode;
    }

    @Override
    public void start() {
        if (running) {
            throw new IllegalStateException(STRINGS[5]);
        }
        // The other flags are reset for the new run; putting cancelled back to false lets stop act
        // again.
        running = true;
        ready = true;
        notifyBts = true;
        finished = false;
        cancelled = false;

        LinkedList fetched = new LinkedList<>();

        new LogCollectionStarter(this, fetched).start();
    }

    @Override
    public boolean stop() {
        // A second stop after a cancel only logs, so the cancel steps run at most once per run.
        if (cancelled) {
            logger.debug(STRINGS[1]);
            return true;
        }

        logger.debug(STRINGS[4]);

        // Test mode returns before cancelled is set, so every stop in test mode reaches this point
        // again.
        if (CoreAssetFactory.isTestMode()) {
            return true;
        }

        // Set before the null checks, so a scenario without a connection or manager still counts
        // as cancelled.
        cancelled = true;

        if (connection == null || fileTransferManager == null) {
            logger.debug(STRINGS[2]);
            return true;
        }

        // The broad catch also absorbs the NullPointerException raised when no transfer has been
        // assigned, so the BTS side is still cleaned up.
        try {
            fileTransfer.cancel();
        } catch (Exception e) {
            // only logged, cancelling goes on
            logger.debug(STRINGS[3], e);
        }

        // Holds 0 if no request id was ever set.
        int requestId = getRequestId();
        // start sets notifyBts to true, so the acknowledge goes out only when the scenario was
        // built with waitForResponse and notifyBts was cleared during the run.
        if (waitForResponse) {
            if (!notifyBts) {
                connection.sendToBTS(new AcknowledgeMessage(requestId));
            }
        }
        connection.interruptScenario(requestId);

        connection.deleteScenario(requestId);

        fileTransferManager.cancelled();

        // The int key is boxed to an Integer, which matches entries stored under the same id. A
        // missing entry or a collected thread skips the stop.
        WeakReference ref = (WeakReference) references.get(requestId);
        if (ref != null) {
            LogFileThread logThread = (LogFileThread) ref.get();
            if (logThread != null) {
                // Passes true, so setErrorReceived(true) is called on the thread before the join.
                stopLogThread(logThread, true, requestId);
            }
        }

        // The constructor always assigns this listener, so the timeout is cancelled on every stop
        // that gets this far.
        if (timerListener != null) {
            TaskTimer.getInstance().cancel(timerListener);
            if (AbstractTechLogScenario.debugEnabled) {
                logger.debug(STRINGS[1]);
            }
        }
        return true;
    }

    private void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    private int getRequestId() {
        return this.requestId;
    }

    /* default */final void stopLogThread(LogFileThread logThread,
            boolean immediately, int requestId) {
        // Asks the thread to stop only if it has not been asked yet, sets its error flag from
        // immediately, then blocks in join until the thread has ended.
        try {
            if (logThread != null) {
                if (!logThread.isStopRequested()) {
                    logThread.requestStop();
                }
                logThread.setErrorReceived(immediately);

                logThread.join();
            }
        } catch (InterruptedException ie) {
            // An interrupted wait is only logged, and the map entry is still removed below.
            logger.debug(STRINGS[0], ie);
        }
        // Runs even for a null thread, so a reference whose thread was collected is dropped from
        // references.
        references.remove(requestId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BtsMessage.NodeType getMode() {
        return mode;
    }

    public void setMode(BtsMessage.NodeType mode) {
        this.mode = mode;
    }

    // accessor for setRequestId from other classes of the package
    static void setRequestId(TechLogFilesScenario scenario, int requestId) {
        scenario.setRequestId(requestId);
    }
}
