/*
 * Async task that runs HwCommandScenario.activate() and returns its result as the task result.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ActivateTask extends AsyncTask {
	final HwCommandScenario scenario;

	ActivateTask(HwCommandScenario scenario) {
		super();
		this.scenario = scenario;
	}

	protected Object execute() {
		return scenario.activate();
	}
}
