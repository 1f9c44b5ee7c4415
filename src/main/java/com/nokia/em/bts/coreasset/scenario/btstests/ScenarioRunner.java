package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import org.apache.log4j.Logger;

public class ScenarioRunner implements Scenario {
    BtsConnection connection;
    BtsTestHandler statusHandler;
    Boolean retryOnFailure;

    /**
     * Instantiates a new scenario runner.
     *
     * @param connection  the connection
     * @param testHandler the test handler
     * @param forceSwitch the force switch
     */
    public ScenarioRunner(BtsConnection connection, BtsTestHandler testHandler, Boolean forceSwitch) {
        this.connection = connection;
        this.retryOnFailure = forceSwitch;
        this.statusHandler = testHandler;
    }

    /**
     * Instantiates a new scenario runner.
     *
     * @param connection  the connection
     * @param testHandler the testHandler
     * @param forceSwitch the forceSwtich
     * @param nodeType    the node type
     */
    public ScenarioRunner(BtsConnection connection, BtsTestHandler testHandler, Boolean forceSwitch, BtsMessage.NodeType nodeType) {
        this(connection, testHandler, forceSwitch);
        messageType = nodeType;
    }

    boolean started = false;
    Logger log = Logger.getLogger(getClass());
    BtsMessage.NodeType messageType = BtsMessage.NodeType.BTS;
    /**
     * The Constant MAX_RETRIES, used for maximal number of Reset sending.
     */
    private static final int MAX_RETRIES = 2;

    /**
     * The Constant RETRY_DELAY_MS, used for Reset sending.
     */
    private static final int RETRY_DELAY_MS = 10000;

    /** The retry count. */
    int retryCount = 0;

    private static final String[] MESSAGES = decode(new String[] {"", ""});

    /**
     * Decodes the XOR-obfuscated message table.
     */
    private static String[] decode(String[] encoded) {
        char[] key = {78, 113, 34, 89, 38};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] ^= key[j % key.length];
            }
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }

    /*
     * (non-Javadoc)
     * @see com.nokia.em.bts.coreasset.scenario.Scenario#start()
     */
    @Override
    public void start() {
        if (started) {
            throw new IllegalStateException(MESSAGES[1]);
        }
        started = true;
        ScenarioWorker worker = new ScenarioWorker(this);
        worker.start();
    }

    /*
     * (non-Javadoc)
     * @see com.nokia.em.bts.coreasset.scenario.Scenario#stop()
     */
    @Override
    public boolean stop() {
        log.debug(MESSAGES[0]);
        return true;
    }

    /**
     * Gets the message type.
     *
     * @return the message type
     */
    public BtsMessage.NodeType getMessageType() {
        return messageType;
    }

    /**
     * Sets the message type.
     *
     * @param messageType the new message type
     */
    public void setMessageType(BtsMessage.NodeType messageType) {
        this.messageType = messageType;
    }
}
