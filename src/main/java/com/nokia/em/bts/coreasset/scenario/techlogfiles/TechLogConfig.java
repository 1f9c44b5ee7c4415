package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.util.List;

/**
 * What a tech log collection needs: whom it reports to, where the logs go,
 * the scenario name, the pending messages and the files to fetch.
 */
public class TechLogConfig {
    private final TechLogHandler handler;
    private final LogCollector worker;
    private final String scenarioName;
    private final String logPath;
    private final List<String> pendingMessages;
    private final List<String> fileNames;
    private final boolean stopped;

    /**
     * @param handler         told how the collection goes
     * @param worker          store of the collected logs
     * @param scenarioName    name of the scenario
     * @param logPath         where the logs go (the BTS id)
     * @param pendingMessages messages sent with the request
     * @param fileNames       names of the files to fetch
     * @param stopped         whether the fetched files are kept as they are
     */
    public TechLogConfig(TechLogHandler handler, LogCollector worker, String scenarioName, String logPath,
            List<String> pendingMessages, List<String> fileNames, boolean stopped) {
        this.handler = handler;
        this.worker = worker;
        this.scenarioName = scenarioName;
        this.logPath = logPath;
        this.pendingMessages = pendingMessages;
        this.fileNames = fileNames;
        this.stopped = stopped;
    }

    public TechLogHandler getHandler() {
        return handler;
    }

    public LogCollector getWorker() {
        return worker;
    }

    public String getScenarioName() {
        return scenarioName;
    }

    public String getLogPath() {
        return logPath;
    }

    public List<String> getPendingMessages() {
        return pendingMessages;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public boolean getStopped() {
        return stopped;
    }
}
