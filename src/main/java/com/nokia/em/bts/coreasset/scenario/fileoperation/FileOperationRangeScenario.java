package com.nokia.em.bts.coreasset.scenario.fileoperation;

import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;

/**
 * Downloads the files at a range of indexes of the BTS's file list one after
 * another, each as a {@link FileOperationScenario} for a single file index;
 * it ends at the first index the BTS has no file for.
 */
public class FileOperationRangeScenario extends AbstractScenario {
    private final FileOperationListener listener;
    private final int btsId;
    private final long first;
    private final long last;
    private volatile FileOperationScenario current;
    private volatile boolean stopped = false;

    /** Downloads the file at one index. */
    public FileOperationRangeScenario(BtsConnection connection, FileOperationListener listener, int btsId,
            long index) {
        this(connection, listener, btsId, index, index);
    }

    /** Downloads the files from index first to index last. */
    public FileOperationRangeScenario(BtsConnection connection, FileOperationListener listener, int btsId,
            long first, long last) {
        super(connection, null);
        this.listener = listener;
        this.btsId = btsId;
        this.first = first;
        this.last = last;
    }

    @Override
    protected Object execute() {
        // The range is inclusive, and if first is greater than last nothing is fetched and true is
        // returned. The index is cast to int. Any request that does not return Boolean.TRUE ends
        // the range with false.
        for (long index = first; index <= last && !stopped; index++) {
            current = new FileOperationScenario(connection, listener, btsId, (String) null, (int) index, -1);
            if (!Boolean.TRUE.equals(current.requestFiles(current.listTimeout))) {
                return false;
            }
        }
        // This is false if a stop came during the loop, even when the last file succeeded.
        return !stopped;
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
