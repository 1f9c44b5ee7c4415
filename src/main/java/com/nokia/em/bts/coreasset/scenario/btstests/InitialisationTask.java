/*
 * Runs BtsInitialisationScenario.initialiseAndReset as an AsyncTask and returns its result;
 * cleanup marks the scenario not running and deletes its scenario id on the connection.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Scenario task to do the real work (BtsInitialisationScenario).
 */
class InitialisationTask extends AsyncTask {
    /** Target scenario. */
    final BtsInitialisationScenario scenario;

    InitialisationTask(BtsInitialisationScenario scenario) {
        this.scenario = scenario;
    }

    protected Object execute() {
        return scenario.initialiseAndReset();
    }

    @Override
    protected void cleanup() {
        scenario.setRunning(false);
        scenario.connection.deleteScenario(scenario.scenarioId);
    }
}
