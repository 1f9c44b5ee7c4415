/*
 * Background wrapper for the frequency check. execute delegates to the owner's checkScenario, and
 * cleanup deletes the owner's scenario id and clears its started flag.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Runs the frequency check scenario in the background.
 */
class FrequencyCheckTask extends AsyncTask {

	final FrequencyCheckScenario owner;

	FrequencyCheckTask(FrequencyCheckScenario owner) {
		this.owner = owner;
	}

	protected Object execute() {
		return owner.checkScenario();
	}

	@Override
	protected void cleanup() {
		owner.connection.deleteScenario(owner.scenarioId);
		owner.started = false;
	}
}
