/*
 * Runs one hardware setup exchange with the base station on a background task and reports the
 * result to a ConfigValues listener. start refuses to run twice at once by checking the running
 * flag, then hands this runner to a StartTask. The task's execute calls runScenario and its
 * cleanup clears running. runScenario opens a scenario on the connection, sends a SetupMessage
 * built from setupData and deviceType, and waits for the reply. It then deletes the scenario and
 * maps the reply to onSuccess or to onFailure with a code.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.SetupMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

/**
 * This class is responsible for running Hardware Management related scenarios.
 */
public class HwScenarioRunner implements Scenario {
    private Logger logger;
    private ConfigValues.HwCallback setupData;
    private BtsConnection connection;
    private ConfigValues listener;
    private int scenarioId;
    /**
     * To check if an instance is running or not.
     */
    boolean running;

    /**
     * Default node type
     */
    private BtsMessage.NodeType deviceType = BtsMessage.NodeType.BTS;

    /**
     * Log and exception texts, decoded once when the class loads. Index 6 is the text thrown by
     * the start guard, and indexes 0 to 5 are logged by runScenario.
     */
    private static final String[] MESSAGES = {
            decode(""),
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
        int[] key = { 13, 67, 105, 5, 38 };
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            // Each character is XORed with key[i % 5], so the key repeats every five characters;
            // for example, position 7 uses key[2], which is 105. XOR undoes itself, so the same
            // loop both encodes and decodes.
            chars[i] ^= key[i % 5];
            i++;
        }
        return new String(chars).intern();
    }

    public HwScenarioRunner(BtsConnection connection, ConfigValues listener, ConfigValues.HwCallback setupData,
            BtsMessage.NodeType deviceType) {
        // Runs the three-argument constructor first, then replaces the default BTS node type.
        this(connection, listener, setupData);
        this.deviceType = deviceType;
    }

    public HwScenarioRunner(BtsConnection connection, ConfigValues listener, ConfigValues.HwCallback setupData) {
        logger = Logger.getLogger(this.getClass());
        this.connection = connection;
        this.listener = listener;
        this.setupData = setupData;
    }

    @Override
    public void start() {
        // A second start while a run is active throws instead of starting a parallel exchange.
        // Only StartTask.cleanup sets running back to false.
        if (running) {
            throw new IllegalStateException(MESSAGES[6]);
        }

        running = true;
        StartTask task = new StartTask(this);
        task.start();
    }

    @Override
    public boolean stop() {
        return true;
    }

    /*
     * Run hardware scenario
     */
    protected Object runScenario() {
        // In snapshot mode nothing is sent and failure code 85 is reported directly. The method
        // still returns true, as every path does.
        if (CoreAssetFactory.isSnapshotMode()) {
            logger.debug(MESSAGES[3]);
            listener.onFailure(85);
            return true;
        }
        // The returned id tags the outgoing message and selects the matching reply in
        // receiveFromBTS.
        scenarioId = connection.createScenario();
        SetupMessage message = new SetupMessage(scenarioId, setupData, deviceType);
        connection.sendToBTS(message);

        // Blocks for up to 60000 ms. A null result is handled below as the no-reply case.
        BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);
        // The scenario is deleted before the reply is inspected, so it is released on every
        // outcome branch.
        connection.deleteScenario(scenarioId);
        // A successful ResponseMessage calls onSuccess, and a failed one passes on its own error
        // code. A NackMessage gives 68, null gives 87, and any other message type gives 28.
        if (response instanceof ResponseMessage) {
            ResponseMessage responseMessage = (ResponseMessage) response;
            if (responseMessage.isSuccess()) {
                logger.debug(MESSAGES[4]);
                listener.onSuccess();
            } else {
                logger.debug(MESSAGES[5]);
                listener.onFailure(responseMessage.getErrorCode());
            }
        } else if (response instanceof NackMessage) {
            logger.debug(MESSAGES[2]);
            listener.onFailure(68);
        } else if (response == null) {
            logger.error(MESSAGES[0]);
            listener.onFailure(87);
        } else {
            logger.error(MESSAGES[1]);
            listener.onFailure(28);
        }
        return true;
    }

    public BtsMessage.NodeType getDeviceType() {
        return deviceType;
    }

    /**
     * Only affects SetupMessages built by later runScenario calls.
     */
    public void setDeviceType(BtsMessage.NodeType deviceType) {
        this.deviceType = deviceType;
    }
}
