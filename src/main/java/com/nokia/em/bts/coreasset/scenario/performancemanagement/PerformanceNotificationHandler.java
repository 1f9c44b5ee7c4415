/*
 * Receives BTS notifications, and for each performance notification fetches the announced files,
 * hands each one to the PerformanceTask registered for its object path, and acknowledges the
 * notification to the BTS. btsNotificationReceived only queues the work on a single-thread
 * executor, so notifications are handled one at a time in arrival order, off the caller's thread.
 * Tasks are added and removed through putTask and removeTask in a synchronized map that is shared
 * with that executor thread. The optional PerformanceListener hears about the start and end of
 * each notification and about every file that becomes ready.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.BtsNotificationListener;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferException;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.PerformanceAckMessage;
import com.nokia.em.bts.rp.master.message.PerformanceNotificationMessage;
import com.nokia.em.poseidon.util.file.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.StringTokenizer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class PerformanceNotificationHandler implements BtsNotificationListener {
    
    /**
     * Maps object path to PerformanceTask. It is wrapped with Collections.synchronizedMap because
     * the executor thread reads it while other callers put and remove entries.
     */
    private Map tasks;
    private BtsConnection connection;
    private Logger logger;
    private PerformanceSource statusListener;
    /**
     * There is one worker thread, so a notification that waits on a running task delays every
     * later notification.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private FileSelector nameFilter = new DefaultFileSelector();
    private Optional<PerformanceListener> fileListener = Optional.empty();
    
    private final static String[] messages = {
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern(),
        "".intern()
    };
    
    /**
     * Subscribing here means notifications can arrive before the name filter, file listener or
     * status listener are set.
     */
    public PerformanceNotificationHandler(BtsConnection connection) {
        logger = Logger.getLogger(getClass());
        tasks = Collections.synchronizedMap(new HashMap());
        this.connection = connection;
        this.connection.subscribeNotification(this);
    }
    
    /**
     * Stop performance notification handler.
     */
    public void stop() {
        // Clearing the map drops every registered task, so a notification that is already queued
        // finds no task for its path.
        connection.unsubscribeNotification(this);
        tasks.clear();
    }
    
    /**
     * Sets connection with new one and subscribe for performance notification.
     * 
     * @param connection new connection
     */
    public void setConnection(BtsConnection connection) {
        this.connection = connection;
        this.connection.subscribeNotification(this);
    }
    
    /**
     * Sets name fileFilter for fetching a new file.
     * 
     * @param nameFilter name filter
     */
    public void setNameFilter(FileSelector nameFilter) {
        this.nameFilter = nameFilter;
    }
    
    /**
     * Sets listener for new file notification.
     * 
     * @param listener file listener
     */
    public void setFileListener(PerformanceListener listener) {
        this.fileListener = Optional.ofNullable(listener);
    }
    
    /**
     * @return name filter
     */
    public FileSelector getNameFilter() {
        return nameFilter;
    }
    
    /**
     * The first task registered for a path is kept, and a later call with the same path is ignored
     * rather than replacing it.
     */
    protected void putTask(String objectPath, PerformanceTask task) {
        if (!tasks.containsKey(objectPath)) {
            tasks.put(objectPath, task);
        }
    }

    protected void removeTask(String objectPath) {
        tasks.remove(objectPath);
    }
    
    /**
     * Sets status listener.
     * 
     * @param source performance source.
     */
    protected void setStatusListener(PerformanceSource source) {
        this.statusListener = source;
    }
    
    /**
     * Notifies this notification handler that a new BTS notification has been received. This
     * implementation uses executor to run the task, so this method does not block.
     * 
     * @param message A BTS notification.
     */
    public void btsNotificationReceived(final BtsMessage message) {
        if (message instanceof PerformanceNotificationMessage) {
            final PerformanceNotificationMessage performanceNotif = (PerformanceNotificationMessage)message;
            executor.execute(new Runnable() {
                private static final String failureMessage = "";

                @Override
                public void run() {
                    try {
                        // onFinish in the finally block pairs with this onStart even when handling
                        // throws. Any exception, including one that escapes after the
                        // acknowledgement, is logged and does not stop the executor thread.
                        fileListener.ifPresent(PerformanceListener::onStart);
                        handleNotification(performanceNotif);
                    } catch (Exception e1) {
                        logger.error(failureMessage, e1);
                    } finally {
                        fileListener.ifPresent(PerformanceListener::onFinish);
                    }
                }
            });
        }
    }
    
    private void handleNotification(PerformanceNotificationMessage notification) {
        FileTransferInfo[] files = notification.getFiles();
        // Holds each file's path for the acknowledgement; entries after a path whose handling
        // throws stay null.
        String[] fileNames = new String[files.length];

        try {
            for (int i = 0; (i < files.length); i++) {
                String path = files[i].getPath();
                String name = path.substring(path.lastIndexOf("") + 1);
                fileNames[i] = path;
                StringTokenizer st = new StringTokenizer(path, "");

                // A file is handled only when the selector accepts its name and its path splits
                // into seven or eight tokens. Other files are logged and skipped, but they are
                // still acknowledged.
                if (nameFilter.isValidName(name) && ((st.countTokens() == 8) || (st.countTokens() == 7))) {

                    logger.debug(messages[0] + path);

                    // The first two tokens are skipped, the third and fourth are joined to make
                    // the time-date, and the fifth is the object path used as the task key.
                    st.nextToken();
                    st.nextToken();
                    String timeDate = st.nextToken() + st.nextToken();
                    String objectPath = st.nextToken();

                    PerformanceTask task = (PerformanceTask)tasks.get(objectPath);

                    if (task != null) {
                        try {
                            // Polls every 60000 ms, which is one minute, while the task is
                            // running. Once it stops, a completed task is reset and any other task
                            // is begun.
                            while (true) {
                                if (task.isRunning()) {
                                    // If task is running, wait until we can check progress.
                                    try {
                                        Thread.sleep(60000);
                                    } catch (InterruptedException ie) {
                                        // an interrupt only ends the current wait
                                    }
                                    continue;
                                } else {
                                    if (task.hasCompleted()) {
                                        task.reset();
                                    } else {
                                        task.begin();
                                    }
                                }
                                break;
                            }
                            // Create a new file transfer
                            FileTransfer trans = connection.getFileTransferFactory().createFileTransfer();
                            trans.setInfo(files[i]);

                            // Get the file to process/store
                            File resultFile = trans.transfer(task.getTargetFolder());

                            // The selector may replace the transferred file or return null, and a
                            // non-null result is renamed to the name part of the remote path.
                            resultFile = nameFilter.resolve(resultFile);

                            if (resultFile != null) {
                                resultFile = FileUtils.rename(resultFile, extractFileName(files[i].getPath()));
                            }
                            if (resultFile != null) {
                                // new file is ready, so notify it.
                                final File file = resultFile;
                                fileListener.ifPresent(
                                        listener -> listener.onFileReady(timeDate, file));
                            }
                            // This is called even when resolve or rename gave null, in which case
                            // the task receives null and the listener is not notified.
                            task.fileArrived(timeDate, resultFile);
                        } catch (FileTransferException fte) {
                            logger.warn(messages[1], fte);
                            // A failed transfer sets status 10 on this task only, and the loop
                            // goes on with the next file.
                            task.setStatus(10);
                        }
                    } else {
                        logger.debug(messages[4] + objectPath + messages[3]);
                        statusListener.onTaskMissing();
                    }
                } else {
                    logger.warn(messages[2] + path);
                }
            }
        } finally {
            // This runs even when the loop throws, so the BTS gets an acknowledgement with the
            // notification's transaction id and the paths collected so far whenever handling ends.
            int transactionId = notification.getTransactionId();
            PerformanceAckMessage ackMessage = new PerformanceAckMessage(transactionId, fileNames);
            connection.sendToBTS(ackMessage);
        }
    }

    /**
     * Takes filename out of the path.
     * 
     * @param path Filename with path in it.
     * @return Filename.
     */
    private String extractFileName(String path) {
        File file = new File(path);
        return FileUtils.getFileName(file);
    }

}
