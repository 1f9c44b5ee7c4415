/*
 * Runs one antenna action against a base station: the constructor picks an action string and
 * attenuation, start checks the action and launches a ScenarioTask, and the task's execute call
 * creates a scenario, sends an AntennaActionMessage and waits for the reply. The reply type is
 * turned into a callback call. The task's cleanup deletes the scenario and clears the running
 * flag, so start works again only after cleanup. Snapshot mode skips all traffic and reports a
 * fixed result.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AntennaActionMessage;
import com.nokia.em.bts.coreasset.message.StartAckMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import org.apache.log4j.Logger;

public class AntennaManagementScenario implements Scenario {

	/**
	 * Instance field initializers run before this body, so action_string already holds strings[2];
	 * an action other than 0 or 1 keeps that value, and start then decides whether it is accepted.
	 */
	public AntennaManagementScenario(BtsConnection connection, AntennaDeviceListener callback,
			int antennaID, int action, float attenuation) {
		this.connection = connection;
		this.callback = callback;
		this.antennaID = antennaID;
		if (action == 1){
			action_string = strings[1];
		} else if (action == 0){
			action_string = strings[0];
		}
		power = attenuation;
	}
	
	/**
	 * Delegates first, so the target set here replaces the BTS default.
	 */
	public AntennaManagementScenario(BtsConnection connection, AntennaDeviceListener callback,
			int antennaID, int action, float attenuation, BtsMessage.NodeType target) {
		this(connection, callback, antennaID, action, attenuation);
		this.target = target;
	}

	@Override
	public void start() {
		// running is set before the task starts and reset only in ScenarioTask.cleanup, so a
		// second start while a task is live throws.
		if(running) {
			throw new IllegalStateException(strings[10]);
		}
		// Only action strings equal to table entries 13 or 9 launch a task; anything else is
		// logged and rejected without touching the connection.
		if(strings[13].equals(action_string) || strings[9].equals(action_string)) {
			running = true;
			new ScenarioTask(this).start();
		} else {
			log.warn(strings[12]);
			throw new IllegalStateException(strings[11]);
		}
	}

	@Override
	public boolean stop() {
		// Does not cancel a running task; it only reports true.
		return true;
	}

	protected Object execute() {
		/* Return positive response, if snapshot is enabled. Neither scenario
        * creation nor attenuation setting is done. */ 
            if(CoreAssetFactory.isSnapshotMode()) {
            	log.debug(strings[6]);
                callback.onResult(85);
                return true;
            }
		// The scenario id ties the send to the matching receive and is later passed to
		// deleteScenario in cleanup.
		scenarioId = connection.createScenario();
		AntennaActionMessage msg = new AntennaActionMessage(scenarioId, antennaID, action_string, power, target);
		connection.sendToBTS(msg);
		// Blocks the task thread for up to 60000 ms; a null or unexpected reply falls to the last
		// branch and reports 28.
		BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);
		// A ResponseMessage reports success or its own error code, a StartAckMessage reports 40
		// and a NackMessage reports 68.
		if ((response instanceof ResponseMessage)) {
			ResponseMessage rmsg = (ResponseMessage) response;
			if (rmsg.isSuccess()) {
				log.debug(strings[3]);
				callback.onSuccess();
				return false;
			} else {
				log.debug(strings[4] + rmsg.getErrorCode());
				callback.onResult(rmsg.getErrorCode());
				return false;
			}
		} else if ((response instanceof StartAckMessage)) {
			log.debug(strings[5]);
			callback.onResult(40);
			return false;
		} else if ((response instanceof NackMessage)) {
			log.debug(strings[8]);
			callback.onResult(68);
			return false;
		} else {
			log.debug(strings[7]);
			callback.onResult(28);
		}
		return false;
	}

	private static final String firstConstant;
	private static final String secondConstant;
	private static final String[] strings;
	// Decodes the XOR-obfuscated string table.
	static {
		String baseString = "";
		int counter = 13;
		String[] stringArray = new String[14];
		String first = null;
		String second = null;
		while(true) {
			char[] charArray = baseString.toCharArray();
			char xorKeyword;
		    {
		        for(int i = 0; i < charArray.length; ++i){
		            switch(i % 5)
		            {
                        case 0: xorKeyword = 106; break;
                        case 1: xorKeyword = 91; break;
                        case 2: xorKeyword = 105; break;
                        case 3: xorKeyword = 29; break;
                        default: xorKeyword = 93; break;
		            }
		            charArray[i]^=xorKeyword;
		        }
		    }
		    String convertedString = new String(charArray).intern();
		    switch (counter) {
		    	case 0: stringArray[1] = convertedString; counter = 1; baseString = ""; continue;
		    	case 1: stringArray[2] = convertedString; counter = 2; baseString = ""; continue;
		    	case 2: stringArray[3] = convertedString; counter = 3; baseString = ""; continue;
		    	case 3: stringArray[4] = convertedString; counter = 4; baseString = ""; continue;
		    	case 4: stringArray[5] = convertedString; counter = 5; baseString = ""; continue;
		    	case 5: stringArray[6] = convertedString; counter = 6; baseString = ""; continue;
		    	case 6: stringArray[7] = convertedString; counter = 7; baseString = ""; continue;
		    	case 7: stringArray[8] = convertedString; counter = 8; baseString = ""; continue;
		    	case 8: stringArray[9] = convertedString; counter = 9; baseString = ""; continue;
		    	case 9: stringArray[10] = convertedString; counter = 10; baseString = ""; continue;
		    	case 10: stringArray[11] = convertedString; counter = 11; baseString = ""; continue;
		    	case 11: stringArray[12] = convertedString; counter = 12; baseString = ""; continue;
		    	case 12: stringArray[13] = convertedString; break;
		    	case 13: second = convertedString; counter = 14; baseString = ""; continue;
		    	case 14: first = convertedString; counter = -1; baseString = ""; continue;
		    	default: stringArray[0] = convertedString; counter = 0; baseString = ""; continue;		    	
		    }
			break;
		}
		strings = stringArray;
		firstConstant = first;
		secondConstant = second;
	}
	private AntennaDeviceListener callback;

	int scenarioId;
	/**
	 * Default action when the constructor gets neither 0 nor 1.
	 */
	private String action_string = strings[2];
	private int antennaID;
	private float power;
	/**
	 * Stays BTS unless the six-argument constructor or setTarget changes it; execute reads it when
	 * building the message.
	 */
	private BtsMessage.NodeType target = BtsMessage.NodeType.BTS;
	private Logger log = Logger.getLogger(getClass());
	BtsConnection connection;

	boolean running = false;

	/**
	 * Inner class, so cleanup can reach the outer scenarioId, connection and running fields.
	 */
	class ScenarioTask extends AsyncTask {
		
		final AntennaManagementScenario owner;
		ScenarioTask(AntennaManagementScenario owner) {
			this.owner = owner;
		}
		
		protected Object execute() {
			return owner.execute();
		}
		@Override
		protected void cleanup() {
			// Frees the scenario created in execute, then lets start run again.
			connection.deleteScenario(scenarioId);
			running = false;
		}
	}

	public BtsMessage.NodeType getTarget() {
		return target;
	}

	public void setTarget(BtsMessage.NodeType target) {
		this.target = target;
	}
}
