/*
 * Runs one antenna request for an AntennaScenario off the caller's thread and reports the outcome
 * to that scenario's listener. execute() opens a scenario id on the connection, sends an
 * AntennaRequestMessage, waits for one reply and maps it to onSuccess or onFailure. cleanup() then
 * deletes that id, logs any failure from getResult and clears the scenario's running flag, so
 * start() can be called again.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AntennaRequestMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class AntennaScenarioTask extends AsyncTask {
    final AntennaScenario scenario;

    private static final String[] MESSAGES = { decode(""), decode(""), decode(""), decode(""), decode("") };

    AntennaScenarioTask(AntennaScenario scenario) {
	this.scenario = scenario;
    }

    /**
     * Written by execute and read by cleanup. When test mode returns early it stays at its default
     * 0, and cleanup still passes that value to deleteScenario.
     */
    int scenarioId;

    // Strings are kept XOR-masked and unmasked when the class is loaded
    private static String decode(String masked) {
	char[] chars = masked.toCharArray();
	for (int index = 0; index < chars.length; index++) {
	    int mask;
	    switch (index % 5) {
	    case 0:
		mask = 42;
		break;
	    case 1:
		mask = 115;
		break;
	    case 2:
		mask = 75;
		break;
	    case 3:
		mask = 125;
		break;
	    default:
		mask = 9;
		break;
	    }
	    chars[index] = (char) (chars[index] ^ mask);
	}
	return new String(chars).intern();
    }

    protected Object execute() {

	// In test mode nothing is sent, and the listener receives failure code 85 for the cell.
	if (CoreAssetFactory.isTestMode()) {
	    scenario.logger.debug(MESSAGES[4]);
	    scenario.statusListener.onFailure(85, scenario.cellId);
	    return true;
	}

	scenarioId = scenario.connection.createScenario();

	AntennaRequestMessage message = new AntennaRequestMessage(scenarioId, scenario.cellId, scenario.flag, scenario.type);

	scenario.connection.sendToBTS(message);
	// This overload takes no timeout argument, whereas RaeScenario passes 60000 ms on its first
	// wait.
	BtsMessage response = scenario.connection.receiveFromBTS(scenarioId);

	// Only a ResponseMessage carries a success flag and an error code. Any other reply, including
	// null (instanceof is false for null), falls to the else branch as code 28.
	if (response instanceof ResponseMessage) {
	    ResponseMessage responseMessage = (ResponseMessage) response;
	    if (!responseMessage.isSuccess()) {
		scenario.logger.debug(MESSAGES[2]);
		scenario.statusListener.onFailure(responseMessage.getErrorCode(), scenario.cellId);
	    } else {
		scenario.logger.debug(MESSAGES[3]);
		scenario.statusListener.onSuccess(scenario.cellId);
	    }
	} else {
	    scenario.logger.debug(MESSAGES[1]);
	    scenario.statusListener.onFailure(28, scenario.cellId);
	}
	return true;
    }

    @Override
    protected void cleanup() {
	scenario.connection.deleteScenario(scenarioId);

	try {
	    // Any exception getResult raises is logged with MESSAGES[0] rather than propagated, so the
	    // running flag below is still reset.
	    getResult();
	} catch (Exception e) {
	    scenario.logger.error(MESSAGES[0], e);
	}
	scenario.running = false;

    }

}
