package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class HwConfigScenarioTask extends AsyncTask {

	/**
	 * Scenario served by this subtask.
	 */
	final HwConfigScenario scenario;

	/**
	 * Constructor that creates hardware management subtask for scenario given
	 * as an argument.
	 * 
	 * @param scenario
	 *            Scenario for which hardware management subtask is supposed to
	 *            be executed.
	 */
	HwConfigScenarioTask(HwConfigScenario scenario) {

		// Call super constructor.
		super();

		// Store scenario reference.
		this.scenario = scenario;
	}

	/**
	 * Implements execute method of AsyncTask. It is invoked in separate
	 * thread. Basic functionality is relayed to scenario, that is served by
	 * this subtask.
	 */
	protected Object execute() {

		// Execute scenario.
		return this.scenario.execute();
	}

	/**
	 * Method invoked after asynchronous subtask has finished its execution. It
	 * is used in order to set running flag in shared context to false value, so
	 * that other scenario commands can be received and started.
	 */
	@Override
	protected void cleanup() {

		// Set running flag in scenario to false.
		this.scenario.running = false;
	}
}
