/*
 * Runs a two-step report exchange for a FrequencyReportScenario. It creates a scenario id and
 * sends a ScenarioConfigMessage with the scenario's origin and text. It then expects a
 * ResponseMessage followed by a CoreAssetStatusMessage on that id. Any unexpected message or
 * negative answer goes to controller.onFailure and makes execute return false. Success is reported
 * only from cleanup, which reads the result, then deletes the id and clears the scenario's started
 * flag.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CoreAssetStatusMessage;
import com.nokia.em.bts.coreasset.message.ScenarioConfigMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ReportTask extends AsyncTask {

    final FrequencyReportScenario scenario;

    int scenarioId;

    private static final int[] XOR_KEY = { 24, 27, 125, 127, 53 };

    private static final String[] MESSAGES = { decode(""), decode("") };

    // Log texts are stored XOR-encoded and decoded when the class loads.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            chars[n] ^= XOR_KEY[n % XOR_KEY.length];
        }
        return new String(chars).intern();
    }

    ReportTask(FrequencyReportScenario scenario) {
        this.scenario = scenario;
    }

    protected Object execute() {
        if (CoreAssetFactory.isSnapshotMode()) {
            scenario.logger.debug(MESSAGES[0]);
            scenario.controller.onFailure(85);
            return false;
        }
        // The id lives on the task rather than the scenario, so cleanup deletes the id that this
        // run created.
        scenarioId = scenario.connection.createScenario();
        ScenarioConfigMessage msgScenario = new ScenarioConfigMessage(
                scenarioId, 33,
                scenario.origin, scenario.text);
        scenario.connection.sendToBTS(msgScenario);

        BtsMessage respMsg = scenario.connection.receiveFromBTS(scenarioId);
        if (respMsg instanceof ResponseMessage) {
            ResponseMessage resp = (ResponseMessage) respMsg;
            if (!resp.isSuccess()) {
                scenario.controller.onFailure(resp.getErrorCode());
                return false;
            }
        } else {
            // A NackMessage maps to 68; anything else, including a null reply (instanceof is false
            // for null), maps to 28.
            scenario.controller.onFailure(respMsg instanceof NackMessage ? 68 : 28);
            return false;
        }


        // A successful response does not decide the outcome; a second message on the same id
        // carries the status that does.
        BtsMessage statusMsg = scenario.connection
                .receiveFromBTS(scenarioId);
        if (statusMsg instanceof CoreAssetStatusMessage) {
            CoreAssetStatusMessage resp = (CoreAssetStatusMessage) statusMsg;
            if (!resp.isValid()) {
                scenario.controller.onFailure(resp.getCode());
                return false;
            }
        } else {
            scenario.controller.onFailure(28);
            return false;
        }
        return true;
    }


    @Override
    protected void cleanup() {
        try {
            // execute only ever returns a boxed boolean; any exception while reading or unboxing
            // the result is logged and reported as failure 30, and the deletion below still runs.
            if ((Boolean) getResult()) {
                scenario.controller.onSuccess();
            }
        } catch (Exception e) {
            scenario.logger.error(MESSAGES[1], e);
            scenario.controller.onFailure(30);
        }
        scenario.connection.deleteScenario(scenarioId);
        scenario.started = false;
    }
}
