/*
 * Runs a TechLogScenario through AsyncTask. execute returns whatever the scenario's run returns,
 * and cleanup logs, deletes the scenario on the connection by its id, and clears the scenario's
 * started flag.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ScenarioRunner extends AsyncTask {

	final TechLogScenario scenario;

	ScenarioRunner(TechLogScenario scenario) {
		super();
		this.scenario = scenario;
	}

	protected Object execute() {
		return scenario.run();
	}

	@Override
	protected void cleanup() {
		scenario.logger.debug(stopMessage);
		scenario.connection.deleteScenario(scenario.scenarioId);
		// Clearing the flag lets TechLogScenario.start accept another start; while it stays set,
		// start throws.
		scenario.started = false;
	}
	
	// Log text, stored encoded
	private static final String stopMessage=decode("");

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Each character is XORed with one of five keys chosen by its position modulo 5, so the
		// same loop both encodes and decodes.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 57;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 64;
				break;
			case 3:
				key = 104;
				break;
			default:
				key = 39;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
