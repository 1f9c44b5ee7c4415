/*
 * Runs the remote self test's runTest on an AsyncTask, then deletes that test's BTS scenario by
 * its id and marks it not running.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class SelfTestTask extends AsyncTask {

	final RemoteSelfTest selfTest;
	
	SelfTestTask(RemoteSelfTest remoteSelfTest) {
		selfTest = remoteSelfTest;
	}

	protected Object execute() {
		
		return selfTest.runTest();
	}	

	@Override
	protected void cleanup() {
		selfTest.connection.deleteScenario(selfTest.getScenarioId());
		selfTest.setRunning(false);
	}	
}
