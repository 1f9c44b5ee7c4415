/*
 * Runs one of three kinds of scenario work off the caller's thread as an AsyncTask. Each
 * constructor fills a single target field, and execute tries them in a fixed order:
 * HwCompletionScenario, then HwManagementScenario, then ScenarioExecutor, whose connection, flags
 * and listener it drives directly. On the executor path it sends an ExecuteMessage and turns the
 * reply into either a listener reset or a ScenarioCodes value. cleanup then deletes that scenario
 * and clears the executor's started flag.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ExecuteMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ScenarioTask extends AsyncTask {
    HwCompletionScenario hardwareScenario;
    HwManagementScenario scenario;
    ScenarioExecutor executor;

    /**
     * Log texts for the executor path, decoded once when the class loads.
     */
    private static final String[] MESSAGES = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    /**
     * Restores a string stored in XOR-encoded form.
     */
    private static String decode(String encoded) {
        // Index i uses key[i % 5], so index 6 uses the second key and the five keys repeat along
        // the string.
        int[] key = { 73, 115, 109, 16, 54 };
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] ^= key[i % 5];
            i++;
        }
        return new String(chars).intern();
    }

    ScenarioTask(HwCompletionScenario hardwareScenario) {
        this.hardwareScenario = hardwareScenario;
    }

    ScenarioTask( HwManagementScenario scenario ) {
        this.scenario = scenario;
    }

    /**
     * @Description: Constructor.
     * @param executor
     */

    ScenarioTask(ScenarioExecutor executor) {
        this.executor = executor;
    }

    /**
     * @Description: Executes scenario.
     * @see com.nokia.em.bts.rp.master.tool.AsyncTask#execute()
     */

    protected Object execute() {
        if (hardwareScenario != null) {
            return hardwareScenario.runScenario();
        }
        if (scenario != null) {
            return scenario.executeScenario();
        }
        BtsMessage response;
        // In snapshot mode no scenario is created and the BTS is never contacted, and the listener
        // only receives CODE_85.
        if (CoreAssetFactory.isSnapshotMode()) {
            executor.logger.debug(MESSAGES[3]);
            executor.listener.handleCode(ScenarioCodes.CODE_85);
            return null;

        }

        executor.scenarioId = executor.connection.createScenario();
        ExecuteMessage message = new ExecuteMessage(executor.scenarioId, executor.forced, executor.deviceType);
        executor.connection.sendToBTS(message);
        response = executor.connection.receiveFromBTS(executor.scenarioId);

        if (response instanceof ResponseMessage) {
            ResponseMessage responseMessage = (ResponseMessage) response;
            // A successful reply resets the listener. A failed one passes the reply's own error
            // code to handleCode rather than a fixed ScenarioCodes value.
            if (responseMessage.isSuccess()) {
                executor.logger.debug(MESSAGES[4]);
                executor.listener.reset();
                return null;
            }

            int code = responseMessage.getErrorCode();
            executor.logger.debug(MESSAGES[1] + code);
            executor.listener.handleCode(code);
            return null;
        } else if (response == null) {
            // After an interrupt, a null reply is only logged and no code reaches the listener.
            // Without an interrupt it is reported as CODE_87.
            if (executor.interrupted) {
                executor.logger.debug(MESSAGES[5]);

                return null;
            }
            executor.logger.debug(MESSAGES[0]);
            executor.listener.handleCode(ScenarioCodes.CODE_87);
            return null;
        }
        // Any message that is neither a ResponseMessage nor null is reported as CODE_28.
        executor.logger.error(MESSAGES[2]);
        executor.listener.handleCode(ScenarioCodes.CODE_28);
        return null;
    }

    /**
     * @Description: Deletes scenario from the connection.
     * 
     */
    @Override
    protected void cleanup() {
        // Tasks built for the two scenario classes hold no executor state, so there is nothing for
        // them to delete or reset here.
        if (executor == null) {
            return;
        }
        executor.connection.deleteScenario(executor.scenarioId);
        executor.started = false;
    }
}
