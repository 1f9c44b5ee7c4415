/*
 * Runs the create exchange for a FrequencyDifferenceScenario. execute allocates a scenario id on
 * the shared connection, sends a SetScenarioMessage built from the scenario's fields, waits for
 * one reply and reports the outcome to the scenario's controller. It writes scenarioId back into
 * the scenario and reads the stopped flag that FrequencyDifferenceScenario.stop sets, clearing
 * that flag again when it sees it. cleanup deletes the scenario id and clears started, so start
 * can be called again.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.SetScenarioMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class CreateTask extends AsyncTask {

    final FrequencyDifferenceScenario scenario;

    /**
     * Character n is XORed with XOR_KEY[n % 5], so the sixth character (n = 5) reuses the first
     * key value, 81.
     */
    private static final int[] XOR_KEY = { 81, 30, 58, 88, 8 };

    private static final String[] MESSAGES = { decode(""), decode(""), decode("") };

    // Log texts are stored XOR-encoded and decoded when the class loads.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            chars[n] ^= XOR_KEY[n % XOR_KEY.length];
        }
        return new String(chars).intern();
    }

    CreateTask(FrequencyDifferenceScenario scenario) {
        this.scenario = scenario;
    }

    protected Object execute() {
        // In snapshot mode no id is created and no message is sent; the controller gets failure 85
        // and false is returned.
        if (CoreAssetFactory.isSnapshotMode()) {
            scenario.logger.debug(MESSAGES[2]);
            scenario.controller.onFailure(scenario.target,
                    85);
            return false;
        }

        scenario.scenarioId = scenario.connection.createScenario();
        SetScenarioMessage msgScenario =
                new SetScenarioMessage(scenario.scenarioId, scenario.target, scenario.params, scenario.config, scenario.origin, scenario.name);
        scenario.connection.sendToBTS(msgScenario);

        BtsMessage respMsg = scenario.connection.receiveFromBTS(
                scenario.scenarioId, 60000L);
        // A stop during the wait takes priority over whatever reply arrived: the flag is reset and
        // true is returned without calling the controller.
        if (scenario.stopped) {
            scenario.logger.debug(MESSAGES[1]);
            scenario.stopped = false;
            return true;
        }

        if (respMsg instanceof ResponseMessage) {
            ResponseMessage resp = (ResponseMessage) respMsg;
            if (!resp.isSuccess()) {
                scenario.controller.onFailure(scenario.target,
                        resp.getErrorCode());
                return false;
            } else {
                scenario.controller.onSuccess(scenario.target);
                return true;
            }
        } else if (respMsg instanceof NackMessage) {
            scenario.controller.onFailure(scenario.target, 68);
            if(FrequencyFileScenario.gate != 0){
                scenario.logger.debug(MESSAGES[0]);
                scenario.controller.onFailure(scenario.target, 28);
            }
        } else {
            scenario.logger.debug(MESSAGES[0]);
            scenario.controller.onFailure(scenario.target, 28);
        }

        return false;
    }
    @Override
    protected void cleanup() {
        scenario.connection.deleteScenario(scenario.scenarioId);
        scenario.started = false;
    }
}
