package com.nokia.em.bts.coreasset.scenario.btstests;

import java.io.File;

/**
 * Listener of the BTS test steps: hears the status of the step, its results and its errors.
 */
public interface ScenarioControl {

    /**
     * Called with the scenario's name, the BTS index and the status it reports.
     */
    public void reportScenarioStatus(String scenarioName, int btsIndex, int status);

    public void reportStepStatus(int btsIndex, int status);

    public void reportResult(int result);

    public void reportError(int errorCode);

    public void reportStarted();

    public void reportEnd(int code);

    /**
     * Called with the progress value the step reports.
     */
    public void setProgress(int progress);

    public void setResult(int result);

    public void setState(int state);

    public void setResultFile(File file);

    public void setError(int errorCode);
}
