/*
 * Sends one configure request carrying a BackhaulParams set to the base station on a background
 * task and reports the outcome to a ScenarioReporter. start marks the scenario running and hands
 * off to BackhaulScenarioTask, whose cleanup deletes the scenario on the connection and clears
 * running again. execute opens a scenario id, sends a ConfigureMessage, waits for the reply under
 * that id, and maps it to a result or an error code.
 */
package com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import org.apache.log4j.Logger;

public class BackhaulScenario implements Scenario {

    private ScenarioReporter callback;
    /**
     * connection, running and scenarioId are package-private so BackhaulScenarioTask can delete
     * the scenario and reset the flag in its cleanup.
     */
    BtsConnection connection;

    private BackhaulParams params;

    boolean running;
    int scenarioId;

    private Logger logger = Logger.getLogger(getClass());

    private static final String[] MESSAGES = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    // Strings are stored XOR-encoded with a five-value rolling key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public BackhaulScenario(BtsConnection connection, ScenarioReporter callback, BackhaulParams params) {
        this.running = false;
        this.connection = connection;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public void start() {
        // Rejects a call made while the task is still running; running is set before the task
        // starts and only cleared by the task's cleanup.
        if(running) {
            throw new IllegalStateException(MESSAGES[0]);
        }
        running = true;
        createTask().start();
    }

    private AsyncTask createTask() {
        return new BackhaulScenarioTask(this);
    }

    protected void execute() {
        // In snapshot mode nothing is sent to the station and no scenario id is created; code 85
        // is reported at once.
        if(CoreAssetFactory.isSnapshotMode()) {
            callback.reportConfigureError(85);
            logger.error(MESSAGES[4]);
            return;
        }

        scenarioId = connection.createScenario();
    
        ConfigureMessage msg = new ConfigureMessage(scenarioId, params);
        connection.sendToBTS(msg);

        // Blocks the task's thread waiting for a reply under this scenario id, passing 60000L as
        // the wait limit.
        BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);

        handleResponse(response);
    }

    private void handleResponse(BtsMessage response) {
        // A Nack gives 68, any reply that is not a ResponseMessage gives 28, and a ResponseMessage
        // becomes a result or its own error code depending on isSuccess.
        if(response instanceof NackMessage) {
            callback.reportConfigureError(68);
            logger.error(MESSAGES[1]);
        } else if(!(response instanceof ResponseMessage)) {
            callback.reportConfigureError(28);
            logger.error(MESSAGES[3]);
        } else {
            ResponseMessage resp = (ResponseMessage) response;
            if(resp.isSuccess()) {
                // Reports back the same params object that was sent, not data read from the reply.
                callback.reportConfigureResult(params);
            } else {
                callback.reportConfigureError(resp.getErrorCode());
                logger.error(new StringBuilder(MESSAGES[2])
                        .append(resp.getReason()).toString());
            }
        }
    }

}
