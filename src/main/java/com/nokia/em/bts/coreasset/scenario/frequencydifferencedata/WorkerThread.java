package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

/**
 * Runs the sync scenario on a thread of its own.
 */
class WorkerThread extends Thread {

	private final SyncScenario scenario;

	WorkerThread(SyncScenario scenario) {
		this.scenario = scenario;
		setDaemon(true);
	}

	@Override
	public void run() {
		scenario.execute();
	}
}
