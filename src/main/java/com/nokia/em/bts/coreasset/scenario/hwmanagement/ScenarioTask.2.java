package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ScenarioTask extends AsyncTask {

	final HwManagementScenario scenario;

	ScenarioTask( HwManagementScenario scenario ) {
		this.scenario = scenario;
	}

	protected Object doWork() {
		return scenario.executeScenario();
	}
}
