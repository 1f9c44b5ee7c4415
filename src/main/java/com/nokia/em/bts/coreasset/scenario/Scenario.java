package com.nokia.em.bts.coreasset.scenario;

/**
 * A job run against the BTS, as handed out by {@link ScenarioOperations}.
 */
public interface Scenario {

    /**
     * Starts the scenario; its outcome is reported to the listener it was created with.
     */
    void start();

    /**
     * Stops the scenario.
     * 
     * @return true if the scenario could be stopped
     */
    boolean stop();
}
