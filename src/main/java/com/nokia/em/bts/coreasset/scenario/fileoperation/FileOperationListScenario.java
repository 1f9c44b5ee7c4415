/*
 * Builds one FileOperationScenario per name in the order of the list and waits on each download
 * before starting the next; stop sets a flag the loop checks before each name and stops the
 * download in progress.
 */
package com.nokia.em.bts.coreasset.scenario.fileoperation;

import java.util.List;

import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

/**
 * Downloads the named files from the BTS one after another, each as a
 * {@link FileOperationScenario} for a single named file.
 */
public class FileOperationListScenario extends AbstractScenario {
    private final FileListCommand listener;
    private final int btsId;
    private final List<String> fileNames;
    private volatile FileOperationScenario current;
    private volatile boolean stopped = false;

    public FileOperationListScenario(BtsConnection connection, FileListCommand listener, int btsId,
            List<String> fileNames, NodeType target) {
        super(connection, null);
        this.listener = listener;
        this.btsId = btsId;
        this.fileNames = fileNames;
        // nodeType is the inherited field, and each per-file scenario is built with it, so every
        // file comes from the same target node.
        this.nodeType = target;
    }

    @Override
    protected Object execute() {
        for (String fileName : fileNames) {
            // The flag is only checked between files, so a stop during a download ends that
            // download through current.stop(), and the loop returns false before the next name.
            if (stopped) {
                return false;
            }
            current = new FileOperationScenario(connection, listener, btsId, fileName, nodeType);
            // The result of requestFiles is not checked, so a failed file does not end the list;
            // the loop goes on with the next name.
            current.requestFiles(current.listTimeout);
        }
        return true;
    }

    @Override
    public boolean stop() {
        stopped = true;
        // current is null only before the first file starts; then there is nothing to stop but the
        // flag.
        if (current != null) {
            current.stop();
        }
        return true;
    }
}
