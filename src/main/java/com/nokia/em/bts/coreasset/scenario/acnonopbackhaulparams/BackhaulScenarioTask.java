/*
 * Runs a BackhaulScenario's execute on the AsyncTask and, in cleanup, deletes that scenario's id
 * on the connection and clears its running flag so start can be called again.
 */
package com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class BackhaulScenarioTask extends AsyncTask {

    final private BackhaulScenario scenario;

    BackhaulScenarioTask(BackhaulScenario scenario) {
        this.scenario = scenario;
    }

    protected Object execute() {
        scenario.execute();
        return true;
    }

    @Override
    protected void cleanup() {
        scenario.connection.deleteScenario(scenario.scenarioId);
        scenario.running = false;
    }
}
