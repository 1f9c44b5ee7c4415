package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ActivateTask extends AsyncTask {
	final HwManagementScenario5 scenario;

	ActivateTask(HwManagementScenario5 scenario) {
		super();
		this.scenario = scenario;
	}

	protected Object execute() {
		return scenario.activate();
	}
}
