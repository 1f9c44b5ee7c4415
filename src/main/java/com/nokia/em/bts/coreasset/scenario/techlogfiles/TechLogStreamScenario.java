/*
 * Starts a streaming scenario on a BTS connection and forwards readings to a TechLogFileListener
 * until it is stopped. start() marks the scenario active and launches TechLogStreamTask, whose
 * execute() calls back here to create a scenario id, send a StartScenarioRequest and wait up to
 * 60000 for the reply. On a StartScenarioReply it reports result and status, then polls for
 * ReadingsReport messages while active; any other reply ends the run with matching codes. stop()
 * clears the flag and sends a StopScenarioRequest, and the task's cleanup clears the flag again
 * and deletes the scenario.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ReadingsReport;
import com.nokia.em.bts.coreasset.message.StartScenarioReply;
import com.nokia.em.bts.coreasset.message.StartScenarioRequest;
import com.nokia.em.bts.coreasset.message.StopScenarioRequest;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import org.apache.log4j.Logger;

public class TechLogStreamScenario implements Scenario {
    private TechLogFileListener listener;
    /**
     * Shared by the thread calling start/stop and the task thread; it is touched only through the
     * synchronized accessors, so the polling loop sees the change made by stop().
     */
    private boolean active = false;
    Logger logger;
    BtsConnection connection;
    int scenarioId;
    /**
     * Timeout for each receive in the readings loop; active is rechecked between polls, so after
     * stop() the loop exits once the current receive returns.
     */
    private final int pollTimeout = 5000;
    private NodeType target = NodeType.BTS;
    private static final String[] TEXTS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    
    public TechLogStreamScenario(BtsConnection connection,
            TechLogFileListener listener) {
        logger = Logger.getLogger(getClass());
        this.connection = connection;
        this.listener = listener;
    }

    
    
    /**
     * Uses the two-argument constructor, then overrides the default BTS target.
     */
    public TechLogStreamScenario(BtsConnection connection,
            TechLogFileListener listener, NodeType target) {
        this(connection, listener);
        this.target = target;
    }

    // Restores an obfuscated text by XOR-ing each char with a rotating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
            case 0:
                key = 1;
                break;
            case 1:
                key = 92;
                break;
            case 2:
                key = 23;
                break;
            case 3:
                key = 13;
                break;
            default:
                key = 48;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Throws IllegalStateException while a previous run is still active; otherwise it returns at
     * once and streaming runs on TechLogStreamTask.
     */
    @Override
    public void start() {
        logger.trace(TEXTS[2]);
        if (isActive()) {
            logger.debug(TEXTS[0]);
            throw new IllegalStateException(TEXTS[1]);
        }
        // Set before the task is launched, so the readings loop starts out active and a repeated
        // start() is rejected.
        setActive(true);
        new TechLogStreamTask(this).start();
    }

    /**
     * Runs on the task thread and always returns true; on each path notifyResult is called once,
     * followed by one call to notifyStatus.
     */
    protected Object execute() {
        logger.debug(TEXTS[8]);
        
        // Snapshot mode reports RESULT_COMPLETE for both result and status, without contacting the
        // BTS or entering the readings loop.
        if (CoreAssetFactory.isSnapshotMode()) {
            logger.debug(TEXTS[6]);
            listener.notifyResult(TechLogFileListener.RESULT_COMPLETE);
            listener.notifyStatus(TechLogFileListener.RESULT_COMPLETE);
            return true;
        }
        
        // initiate scenario 
        scenarioId = connection.createScenario();
        
        // inform BTS
        connection.sendToBTS(new StartScenarioRequest(scenarioId, target));
        
        // wait for reply from BTS
        BtsMessage msg = connection.receiveFromBTS(scenarioId,
                60000L);

        // Only this reply leads into streaming; its result and status are reported separately
        // before the first poll.
        if (msg instanceof StartScenarioReply) {
            StartScenarioReply reply = (StartScenarioReply) msg;
            logger.debug(TEXTS[5]);
            listener.notifyResult(reply.getResult());
            listener.notifyStatus(reply.getStatus());

            // keep forwarding readings until the scenario is stopped
            while (isActive()) {
                msg = connection.receiveFromBTS(scenarioId, pollTimeout);
                // Anything that is not a ReadingsReport, null included, is dropped and the loop
                // polls again.
                if (msg instanceof ReadingsReport) {
                    ReadingsReport rep = (ReadingsReport) msg;
                    listener.notifyReadings(rep.getReadings());
                }
                
            }
        } else if (msg instanceof ResponseMessage) {
            // A refused start skips streaming: the response's error code is used for both result
            // and status. A NackMessage gives RESULT_ERROR, and any other message or null gives
            // RESULT_INTERNAL_ERROR.
            logger.debug(TEXTS[4]);
            listener.notifyResult(((ResponseMessage) msg).getErrorCode());
            listener.notifyStatus(((ResponseMessage) msg).getErrorCode());
        } else if (msg instanceof NackMessage) {
            logger.debug(TEXTS[10]);
            listener.notifyResult(TechLogFileListener.RESULT_ERROR);
            listener.notifyStatus(TechLogFileListener.RESULT_ERROR);
        } else {
            logger.debug(TEXTS[7]);
            listener.notifyResult(TechLogFileListener.RESULT_INTERNAL_ERROR);
            listener.notifyStatus(TechLogFileListener.RESULT_INTERNAL_ERROR);
        }
        
        logger.debug(TEXTS[9]);
        return true;
    }

    @Override
    public boolean stop() {
        // Cleared before the request is sent, so the loop stops after its current poll whether or
        // not the BTS answers.
        setActive(false);
        logger.debug(TEXTS[3]);
        // Uses the scenarioId most recently stored by execute; the scenario itself is deleted
        // later in TechLogStreamTask.cleanup.
        connection.sendToBTS(new StopScenarioRequest(scenarioId));
        return true;
    }


    /**
     * Package-private so TechLogStreamTask.cleanup can reset the flag; synchronized together with
     * isActive so both threads see the same value.
     */
    synchronized void setActive(boolean active) {
        this.active = active;
    }

    protected synchronized boolean isActive() {
        return active;
    }



    public NodeType getTarget() {
        return target;
    }



    /**
     * Read only when execute builds the StartScenarioRequest, so a change made during streaming
     * does not affect the running scenario.
     */
    public void setTarget(NodeType target) {
        this.target = target;
    }
}
