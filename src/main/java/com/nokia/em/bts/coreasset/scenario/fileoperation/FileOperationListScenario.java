package com.nokia.em.bts.coreasset.scenario.fileoperation;

import java.util.List;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Downloads the named files from the BTS one after another, each as a
 * {@link FileOperationScenario} for a single named file.
 */
public class FileOperationListScenario implements Scenario {
    private final BtsConnection connection;
    private final FileListCommand listener;
    private final int btsId;
    private final List<String> fileNames;
    private final NodeType target;
    private FileOperationScenario current;
    private boolean started = false;
    private boolean stopped = false;

    public FileOperationListScenario(BtsConnection connection, FileListCommand listener, int btsId,
            List<String> fileNames, NodeType target) {
        this.connection = connection;
        this.listener = listener;
        this.btsId = btsId;
        this.fileNames = fileNames;
        this.target = target;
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
                for (String fileName : fileNames) {
                    if (stopped) {
                        return false;
                    }
                    current = new FileOperationScenario(connection, listener, btsId, fileName, target);
                    current.requestFiles(current.startArg);
                }
                return true;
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
