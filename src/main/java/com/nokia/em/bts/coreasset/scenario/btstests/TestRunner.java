/*
 * Runs TestScenario.executeScenario as an AsyncTask and returns its result; cleanup clears the
 * scenario's running flag and deletes its scenario id on the connection.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Scenario task to do the real work (TestScenario).
 */
class TestRunner extends AsyncTask {
    /** Target scenario. */
    final TestScenario scenario;

    TestRunner(TestScenario scenario) {
        this.scenario = scenario;
    }

    protected Object execute() {
        return scenario.executeScenario();
    }

    @Override
    protected void cleanup() {
        scenario.setRunning(false);
        scenario.connection.deleteScenario(scenario.scenarioId);
    }
}
