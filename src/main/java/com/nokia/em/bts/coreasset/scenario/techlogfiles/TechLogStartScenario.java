/*
 * Runs a one-shot start exchange with a BTS on a background task and reports the outcome to a
 * TechLogCollection as a single status code. start() rejects re-entry through the started flag and
 * launches TechLogTask, which calls execute() and, in its cleanup, deletes the scenario and clears
 * started. execute() either completes at once in snapshot mode or creates a scenario id, sends a
 * StartScenarioRequest for the target node and waits up to 60000 for a reply, mapping the reply's
 * type to a status.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.StartScenarioReply;
import com.nokia.em.bts.coreasset.message.StartScenarioRequest;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import org.apache.log4j.Logger;

public class TechLogStartScenario implements Scenario {
    private TechLogCollection listener;
    /**
     * Package-private so TechLogTask can read the connection and the scenario id stored by
     * execute.
     */
    BtsConnection connection;
    int scenarioId;
    /**
     * Set by start() and cleared only in TechLogTask.cleanup, so a second start() before that
     * cleanup throws.
     */
    boolean started = false;
    Logger logger;
    private NodeType target = NodeType.BTS;
    /**
     * Log and exception messages picked by index in start, execute and stop; built once when the
     * class is loaded.
     */
    private static final String[] TEXTS = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    public TechLogStartScenario(BtsConnection connection,
            TechLogCollection listener) {
        logger = Logger.getLogger(getClass());
        this.connection = connection;
        this.listener = listener;
    }
    
    /**
     * Uses the two-argument constructor for the logger and collaborators, then replaces the
     * default BTS target.
     */
    public TechLogStartScenario(BtsConnection connection,
            TechLogCollection listener, NodeType target) {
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
                key = 3;
                break;
            case 1:
                key = 113;
                break;
            case 2:
                key = 2;
                break;
            case 3:
                key = 13;
                break;
            default:
                key = 106;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
    
    /**
     * Returns at once, because the exchange itself runs on TechLogTask.
     */
    @Override
    public void start() {
        logger.trace(TEXTS[1]);
        if (started) {
            logger.debug(TEXTS[0]);
            throw new IllegalStateException(TEXTS[2]);
        }
        // Set before the task is launched, so a call arriving while the task runs is rejected.
        started = true;
        new TechLogTask(this).start();
    }
    
    /**
     * Runs on the TechLogTask thread and always returns true; the outcome reaches the listener
     * only through notifyStatus, which each path calls exactly once.
     */
    public Object execute() {
        
        logger.debug(TEXTS[6]);
        
        // In snapshot mode the BTS is never contacted and the listener gets RESULT_COMPLETE
        // straight away.
        if (CoreAssetFactory.isSnapshotMode()) {
            logger.debug(TEXTS[7]);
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

        // A StartScenarioReply passes on its own result and a ResponseMessage its error code; a
        // NackMessage becomes RESULT_ERROR, and any other message, null included, becomes
        // RESULT_INTERNAL_ERROR.
        if (msg instanceof StartScenarioReply) {
            StartScenarioReply reply = (StartScenarioReply) msg;
            logger.debug(TEXTS[9]);
            listener.notifyStatus(reply.getResult());
        } else if (msg instanceof ResponseMessage) {
            logger.debug(TEXTS[10]);
            listener.notifyStatus(((ResponseMessage) msg).getErrorCode());
        } else if (msg instanceof NackMessage) {
            logger.debug(TEXTS[4]);
            listener.notifyStatus(TechLogFileListener.RESULT_ERROR);
        } else {
            logger.debug(TEXTS[8]);
            listener.notifyStatus(TechLogFileListener.RESULT_INTERNAL_ERROR);
        }
        
        logger.debug(TEXTS[5]);
        return true;
    }

    /**
     * Only logs and returns true: it does not interrupt the task or send a stop request, so a
     * running execute keeps waiting for its reply.
     */
    @Override
    public boolean stop() {
        logger.debug(TEXTS[3]);
        return true;
    }

    public NodeType getTarget() {
        return target;
    }

    /**
     * The target is read when execute builds the request, so changing it later does not affect a
     * run that has already sent it.
     */
    public void setTarget(NodeType target) {
        this.target = target;
    }
}
