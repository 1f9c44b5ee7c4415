/*
 * Downloads one tech log file described by a FileTransferInfo and reports the outcome to the BTS.
 * fetch makes up to three transfer attempts, each with a fresh FileTransfer and a pause of
 * retryDelayMs after each failure. A non-empty file goes to the LogFileThread as a LogFileGroup
 * before a message is sent; when the attempts run out, the listener is told and the message goes
 * with code 37 instead. cancel shares the volatile flags and the current transfer with a running
 * fetch.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.io.File;
import java.util.Optional;

import org.apache.log4j.Logger;

import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferException;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.message.BtsMessage2;
import com.nokia.em.poseidon.util.file.diskspace.DiskSpaceException;

public class TechLogFileFetcher implements Runnable {
    private static final int MAX_ATTEMPTS = 3;

    /**
     * Error value passed to listener.onError when a disk space failure ends the fetch.
     */
    static final int UNSET = -1;

    // Log messages, kept XOR-encoded and decoded once at class load
    private static final String[] MESSAGES = {
        decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode("")
    };

    private Logger logger = Logger.getLogger(getClass());

    private BtsConnection connection;
    private FileTransferInfo info;
    private LogFileThread thread;
    private FileTransferListener2 listener;
    private FileTransfer transfer;

    private String path = "";
    private int scenarioId;
    private int retryDelayMs;

    private volatile boolean cancelled = false;
    private volatile boolean done = false;


    public TechLogFileFetcher(BtsConnection connection, FileTransferInfo info, LogFileThread thread,
        FileTransferListener2 listener, int scenarioId, int retryDelayMs) {
        this.connection = connection;
        this.info = info;
        this.thread = thread;
        this.listener = listener;
        this.scenarioId = scenarioId;
        this.retryDelayMs = retryDelayMs;
        this.path = Optional.ofNullable(info.getPath()).orElse("");
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public void run() {
        if (path == null || path.trim().length() == 0) {
            logger.debug(MESSAGES[2]);
        } else {
            logger.debug(MESSAGES[1] + path);
            try {
                // A DiskSpaceException reaches here from handleFailure, after the BTS has already
                // been sent the failure notice.
                fetch();
            } catch (DiskSpaceException dse) {
                listener.onError(UNSET);
                logger.debug(MESSAGES[0]);
            }
        }
        // Once true, cancel no longer cancels or notifies.
        done = true;
    }

    protected void fetch() throws DiskSpaceException {
        LogFileGroup group;
        BtsMessage2 msg;
        File file = null;
        int attempt = 0;
        path = path.trim();
        String fileName = TechLogFileUtils.fileName(path);

        while (attempt < MAX_ATTEMPTS && !cancelled) {
            try {
                file = openFile();

                // Empty or null files are retried; for example, empty files on attempts 0 and 1
                // and a 10-byte file on attempt 2 leave attempt at 2 and take the success branch.
                if (file != null && file.length() > 0) {
                    break;
                }

            } catch (Exception e) {
                logger.error(MESSAGES[5], e);
                // Returns normally unless the cause is a disk space error, which it rethrows out
                // of this catch and out of fetch.
                TechLogFileUtils.handleFailure(connection, scenarioId, path, e);
            }

            // Also runs after the last failed attempt, so the failure report comes retryDelayMs
            // later.
            sleepBeforeRetry();
            attempt++;
        }

        msg = TechLogFileUtils.newMessage(scenarioId, path);

        // A cancelled fetch sends nothing, since cancel has already sent the failure notice.
        if (cancelled) {
            return;
        }

        // Equals MAX_ATTEMPTS only when no attempt broke out of the loop.
        if (attempt == MAX_ATTEMPTS) {
            logger.debug(MESSAGES[3] + fileName);

            // A throwing listener is only logged, so the BTS still receives the message below.
            try {
                listener.downloadFailed(info.getPath());
            } catch (Exception e) {
                logger.error(MESSAGES[4] + e);
            }
            msg.setCode(37);
            connection.sendToBTS(msg);
        } else {
    
            group = new LogFileGroup(fileName, file);
            thread.addGroup(group);
            connection.sendToBTS(msg);
        }
    }

    protected File openFile() throws FileTransferException {
        // Stored in the field so cancel can stop the transfer in progress; each attempt replaces
        // it.
        transfer = connection.getFileTransferFactory().createFileTransfer();
        transfer.setInfo(info);
        return transfer.transfer(listener);
    }

    private void sleepBeforeRetry() {
        try {
            Thread.sleep(retryDelayMs);
        } catch (InterruptedException e) {
            logger.error(MESSAGES[6], e);
        }
    }

    public boolean isDone() {
        return done;
    }

    public void cancel() {
        // Does nothing once run has finished or when there is no path to fetch.
        if (!done && !path.isEmpty()) {
            cancelled = true;

            try {
                Optional.ofNullable(transfer).ifPresent(FileTransfer::cancel);
            } catch (Exception e) {
                logger.debug(MESSAGES[7], e);
            }

            TechLogFileUtils.notifyFailure(connection, scenarioId, path);
        }
    }
}
