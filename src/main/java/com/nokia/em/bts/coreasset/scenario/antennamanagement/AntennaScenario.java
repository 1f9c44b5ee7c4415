/*
 * Sends one antenna request for one cell on a background task and tracks whether a request is in
 * flight. start() refuses a second call while running is true, then hands itself to
 * AntennaScenarioTask. The task reads the connection, listener, cell id, flag and node type
 * straight from these package-visible fields, and its cleanup clears running. stop() does not
 * touch the task.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

import org.apache.log4j.Logger;

public class AntennaScenario implements Scenario {
    
    BtsConnection connection;

    AntennaScenarioListener statusListener;

    int cellId;

    /**
     * Passed unchanged into the AntennaRequestMessage built by the task.
     */
    boolean flag;

    public AntennaScenario(BtsConnection connection, AntennaScenarioListener statusListener, int cellId, boolean flag) {
	this.connection = connection;
	this.statusListener = statusListener;
	this.cellId = cellId;
	this.flag = flag;
    }
    
    
    public AntennaScenario(BtsConnection connection, AntennaScenarioListener statusListener, int cellId, boolean flag, NodeType type) {
    	this(connection, statusListener, cellId, flag);
    	// The delegated constructor has already run the field initializers, so this assignment
    	// replaces the BTS default rather than being overwritten by it.
    	this.type = type;    
    }    


    boolean running = false;
    /**
     * Node type used when the four-argument constructor is called.
     */
    NodeType type = NodeType.BTS;

    private static final String MESSAGE = decode("");

    // Strings are kept XOR-masked and unmasked when the class is loaded
    private static String decode(String masked) {
	char[] chars = masked.toCharArray();
	for (int index = 0; index < chars.length; index++) {
	    int mask;
	    switch (index % 5) {
	    case 0:
		mask = 66;
		break;
	    case 1:
		mask = 99;
		break;
	    case 2:
		mask = 67;
		break;
	    case 3:
		mask = 36;
		break;
	    default:
		mask = 67;
		break;
	    }
	    chars[index] = (char) (chars[index] ^ mask);
	}
	return new String(chars).intern();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nokia.em.bts.coreasset.scenario.Scenario#start()
     */
    @Override
    public void start() {
	// A second start is rejected until the task's cleanup sets running back to false.
	if (running) {
	    throw new IllegalStateException(MESSAGE);
	}
	running = true;
	new AntennaScenarioTask(this).start();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nokia.em.bts.coreasset.scenario.Scenario#stop()
     */
    @Override
    public boolean stop() {
	// Always reports success and leaves both the running task and the running flag as they are.
	return true;
    }

    /**
     * Package-visible so that AntennaScenarioTask logs through the scenario's logger.
     */
    Logger logger = Logger.getLogger(getClass());


	public NodeType getType() {
		return type;
	}


	public void setType(NodeType type) {
		this.type = type;
	}
}
