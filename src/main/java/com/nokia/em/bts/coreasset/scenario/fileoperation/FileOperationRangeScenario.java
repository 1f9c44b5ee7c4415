package com.nokia.em.bts.coreasset.scenario.fileoperation;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Downloads the files at a range of indexes of the BTS's file list one after
 * another, each as a {@link FileOperationScenario} for a single file index;
 * it ends at the first index the BTS has no file for.
 */
public class FileOperationRangeScenario implements Scenario {
    private final BtsConnection connection;
    private final FileOperationListener listener;
    private final int btsId;
    private final long first;
    private final long last;
    private FileOperationScenario current;
    private boolean started = false;
    private boolean stopped = false;

    /** Downloads the file at one index. */
    public FileOperationRangeScenario(BtsConnection connection, FileOperationListener listener, int btsId,
            long index) {
        this(connection, listener, btsId, index, index);
    }

    /** Downloads the files from index first to index last. */
    public FileOperationRangeScenario(BtsConnection connection, FileOperationListener listener, int btsId,
            long first, long last) {
        this.connection = connection;
        this.listener = listener;
        this.btsId = btsId;
        this.first = first;
        this.last = last;
    }

    @Override
    public void start() {
        if (started) {
            throw new IllegalStateException("Scenario already started");
        }
        started = true;
        new AsyncTask() {
            @Override
            protected Object execute() {
                for (long index = first; index <= last && !stopped; index++) {
                    current = new FileOperationScenario(connection, listener, btsId, (String) null, (int) index, -1);
                    if (!Boolean.TRUE.equals(current.requestFiles(current.startArg))) {
                        return false;
                    }
                }
                return !stopped;
            }
        }.start();
    }

    @Override
    public boolean stop() {
        stopped = true;
        if (current != null) {
            current.stop();
        }
        return true;
    }
}
