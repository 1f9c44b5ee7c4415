package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.io.IOException;
import java.util.LinkedList;
import java.util.function.BiPredicate;

import org.apache.log4j.Logger;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;

/**
 * Unpacks the fetched log files one by one and hands them to the log store.
 */
public class LogFileThread extends Thread {
    private final Logger logger = Logger.getLogger(getClass());
    private final FileTransferListener2 handler;
    private final LogCollector collector;
    private final String target;
    private final int sequence;
    private final boolean keepFiles;
    private final BiPredicate<String, Integer> filter;
    private final LinkedList<LogFileGroup> groups = new LinkedList<LogFileGroup>();
    private boolean stopRequested;
    private boolean dropQueued;
    private int saved;

    /**
     * @param handler   told how many logs were saved
     * @param collector the log store
     * @param target    where the logs go
     * @param sequence  id of the BTS, names the unpacking directories
     * @param keepFiles whether a fetched archive is kept once unpacked
     * @param filter    zip files it accepts are not unpacked; null for the default
     */
    public LogFileThread(FileTransferListener2 handler, LogCollector collector, String target, int sequence,
            boolean keepFiles, BiPredicate<String, Integer> filter) {
        this.handler = handler;
        this.collector = collector;
        this.target = target;
        this.sequence = sequence;
        this.keepFiles = keepFiles;
        this.filter = filter;
    }

    public synchronized void addGroup(LogFileGroup group) {
        groups.add(group);
        notifyAll();
    }

    /** No more files come: the thread ends once the queued ones are handed on. */
    public synchronized void requestStop() {
        stopRequested = true;
        notifyAll();
    }

    public synchronized boolean isStopRequested() {
        return stopRequested;
    }

    /** True: the files still queued are handed on before the thread ends; false: they are dropped. */
    public synchronized void setErrorReceived(boolean errorReceived) {
        dropQueued = !errorReceived;
    }

    @Override
    public void run() {
        LogFileGroup group;
        while ((group = next()) != null) {
            try {
                LogFileExtractor extractor = new LogFileExtractor(group.getFile(), group.getDisplayName(), sequence,
                        true, filter);
                group.setChildren(extractor.getFiles());
                if (!keepFiles && !group.getChildren().contains(group.getFile())) {
                    group.getFile().delete();
                }
                collector.collect(target, group);
                saved++;
            } catch (IOException e) {
                logger.error("Log file not unpacked: " + group.getDisplayName(), e);
                handler.downloadFailed(group.getOriginalName());
            }
        }
        handler.savedLogsCounted(saved);
    }

    private synchronized LogFileGroup next() {
        while (groups.isEmpty() && !stopRequested) {
            try {
                wait();
            } catch (InterruptedException e) {
                return null;
            }
        }
        if (stopRequested && dropQueued) {
            return null;
        }
        return groups.poll();
    }
}
