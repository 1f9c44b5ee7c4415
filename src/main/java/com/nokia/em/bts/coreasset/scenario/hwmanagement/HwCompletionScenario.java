/*
 * Runs one hardware-completion exchange with a base station on a background task and reports each
 * outcome to a ScenarioEvents handler. start sets the active flag and hands the object to a
 * ScenarioTask, which calls runScenario on its own thread. runScenario opens a scenario on the
 * BtsConnection, sends the request, and waits for a response and, once the request is accepted, a
 * completion message. It then clears the flag and deletes the scenario. stop interrupts the open
 * scenario only while the flag is set.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.coreasset.message.ScenarioRequest;
import com.nokia.em.bts.coreasset.message.CompletionMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.ScenarioEvents.ErrorType;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

import org.apache.log4j.Logger;

public class HwCompletionScenario implements Scenario {

    private Logger logger = Logger.getLogger(this.getClass());
    private BtsConnection connection;
    private ScenarioEvents handler;
    private int scenarioId;
    private boolean active;
    /**
     * Log texts are picked by index: runScenario and start use entries 0 to 3, and handleResponse
     * uses entries 4 and 5.
     */
    private static final String[] MESSAGES;

    // Message texts are stored XOR-encoded and decoded once at class load.
    static {
        MESSAGES = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
    }

    /**
     * Each character is XORed with one of five fixed keys chosen by its index modulo 5, so index 7
     * uses the key from case 2, and the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public HwCompletionScenario(BtsConnection connection, ScenarioEvents handler) {
        super();
        this.connection = connection;
        this.handler = handler;
    }
    
    @Override
    public void start() {
        // Calling start while the flag is still set from an earlier run is refused with
        // IllegalStateException.
        if (isActive()) {
            logger.debug(MESSAGES[2]);
            throw new IllegalStateException(MESSAGES[3]);
        }
    
        setActive(true);
        new ScenarioTask(this).start();
    }
    
    @Override
    public boolean stop() {
        // Only an active run holds a scenarioId worth interrupting, and the method reports true
        // whether or not anything was interrupted.
        if (active) {
            connection.interruptScenario(scenarioId);
        }
        return true;    
    }

    final boolean runScenario() {
        scenarioId = connection.createScenario();
        ScenarioRequest scenarioRequest = new ScenarioRequest(scenarioId);
        connection.sendToBTS(scenarioRequest);
        
        handler.scenarioRequested();

        // The first reply is awaited with the extra 60000L argument. A success response leads on
        // to handleResponse, and a failed one to requestRejected.
        BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);
        
        if (message instanceof ResponseMessage) {
            ResponseMessage response = (ResponseMessage) message;
            if (!response.isSuccess()) {
                handler.requestRejected();
            } else {
                handleResponse();
            }
        } else if (message instanceof NackMessage) {
            handler.failed(ErrorType.TIMEOUT);
        } else if (message == null) {
            logger.error(MESSAGES[1]);
        } else {
            logger.error(MESSAGES[0]);
            handler.failed(ErrorType.UNKNOWN);
        }

        // The flag is cleared before the scenario is deleted, so a later stop no longer interrupts
        // a scenario that is being removed, and start may be called again.
        setActive(false);
            
        connection.deleteScenario(scenarioId);
        
        // The value becomes the task's boxed result and is false on every path.
        return false;
    }

    
    /**
     * Runs only after an accepted response. It signals requestAccepted, then waits on the same
     * scenarioId with the single-argument receive for the completion message, and treats Nack as
     * TIMEOUT and any other message type as UNKNOWN.
     */
    private void handleResponse() {
        handler.requestAccepted();
        
        BtsMessage message = connection.receiveFromBTS(scenarioId);
        
        if (message instanceof CompletionMessage) {
            handler.completed();
        } else if (message instanceof NackMessage) {
            handler.failed(ErrorType.TIMEOUT);
        } else if (message == null) {
            logger.error(MESSAGES[5]);
        } else {
            logger.error(MESSAGES[4]);
            handler.failed(ErrorType.UNKNOWN);
        }
    }

    private void setActive(boolean active) {
        this.active = active;
    }

    protected boolean isActive() {
        return active;
    }

}
