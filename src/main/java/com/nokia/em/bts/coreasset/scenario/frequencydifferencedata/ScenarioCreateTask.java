/*
 * Runs a FrequencyDifferenceValueScenario away from the caller's thread. execute gets a scenario
 * id from the owner's connection and passes it to run; cleanup deletes that id and clears the
 * owner's started flag.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ScenarioCreateTask extends AsyncTask {

	final FrequencyDifferenceValueScenario owner;
	
	int createdScenarioId = -1;

	ScenarioCreateTask(final FrequencyDifferenceValueScenario owner) {
		this.owner = owner;
	}
	
	protected Object execute() {
		this.createdScenarioId = owner.connection.createScenario();
		return owner.run(createdScenarioId);
	}

	protected void cleanup() {
		owner.connection.deleteScenario(this.createdScenarioId);
		owner.started = false;
	}
}
