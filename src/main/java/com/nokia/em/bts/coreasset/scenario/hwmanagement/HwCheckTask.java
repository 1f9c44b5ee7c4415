package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * This is a AsyncTask that runs the owning HwCheckScenario.
 */
class HwCheckTask extends AsyncTask {

	/**
	 * Reference to owning scenario.
	 */
	private final HwCheckScenario owner;

    HwCheckTask(HwCheckScenario owner) {
		this.owner = owner;
	}
    
	protected Object execute() {
		return owner.execute();
    }

    @Override
    protected void cleanup() {
        owner.running = false;
    }
}
