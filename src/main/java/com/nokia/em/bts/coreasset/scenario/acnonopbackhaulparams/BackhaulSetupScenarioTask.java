/*
 * Background task that runs a backhaul setup scenario; cleanup deletes the scenario's id on its
 * connection and clears its started flag.
 */
package com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class BackhaulSetupScenarioTask extends AsyncTask {

    final private BackhaulSetupScenario scenario;

    BackhaulSetupScenarioTask(BackhaulSetupScenario scenario) {
        this.scenario = scenario;
    }

    protected Object execute() {
        scenario.execute();
        // The result is always true; the scenario's own outcome is not passed back.
        return true;
    }

    @Override
    protected void cleanup() {
        scenario.connection.deleteScenario(scenario.scenarioId);
        scenario.started = false;
    }
}
