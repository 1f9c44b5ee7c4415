/*
 * Async task that runs HwCommandScenario.deactivate(); stop() starts it and gets its result back.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class DeactivateTask extends AsyncTask {
	final HwCommandScenario scenario;

	DeactivateTask(HwCommandScenario scenario) {
		super();
		this.scenario = scenario;
	}

	protected Object execute() {
		return scenario.deactivate();
	}
}
