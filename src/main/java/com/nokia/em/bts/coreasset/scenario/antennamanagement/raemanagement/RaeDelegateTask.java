/*
 * Runs RaeHandlerScenario.executeRequest on a background task under a freshly created connection
 * scenario id. cleanup deletes that id and clears the scenario's running flag.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class RaeDelegateTask extends AsyncTask {
	final RaeHandlerScenario scenario;

	/**
	 * Stays -1 until execute allocates an id; cleanup passes whatever value is held here.
	 */
	int scenarioId = -1;

	RaeDelegateTask(RaeHandlerScenario scenario) {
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
