package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class RaeFetchTask extends AsyncTask {
	final RaeFullScenario outer;

	int scenarioId = -1;

	RaeFetchTask(RaeFullScenario outer) {
		this.outer = outer;
	}

	protected Object execute() {
		scenarioId = outer.connection.createScenario();
		Object response = outer.executeRequest(scenarioId);
		return response;
	}

	@Override
	protected void cleanup() {
		outer.connection.deleteScenario(scenarioId);
		outer.running=false;
	}

}
