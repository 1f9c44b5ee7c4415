/*
 * Runs RaeLevelDetailScenario.executeRequest on a background task under a freshly created scenario
 * id. cleanup deletes the id and clears the scenario's running flag.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class RaeQueryTask extends AsyncTask {
	final RaeLevelDetailScenario scenario;

	/**
	 * Stays -1 until execute allocates an id through createScenario.
	 */
	int scenarioId = -1;

	RaeQueryTask(RaeLevelDetailScenario scenario) {
		this.scenario = scenario;
	}

	protected Object execute() {
		scenarioId = scenario.connection.createScenario();
		return scenario.executeRequest(scenarioId);
	}

	@Override
	protected void cleanup() {
		scenario.connection.deleteScenario(scenarioId);
		scenario.running = false;
	}

}
