package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class CleanupTask extends AsyncTask {

	final RemoteSelfTest outer;
	
	CleanupTask(RemoteSelfTest remoteSelfTest) {
		outer = remoteSelfTest;
	}

	protected Object execute() {
		
		return outer.runTest();
	}	

	@Override
	protected void cleanup() {
		outer.connection.deleteScenario(outer.getScenarioId());
		outer.setRunning(false);
	}	
}
