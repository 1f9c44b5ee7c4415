package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.HwCheckMessage;
import com.nokia.em.bts.coreasset.message.HwScenarioMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

import org.apache.log4j.Logger;

/**
 * A scenario which sends a hardware check request to the BTS.
 * The result is passed to the given HwInfoListener.
 */
public class HwCheckScenario implements Scenario {
	public final static int LIMIT = 10000;

	/**
	 * The message texts: snapshot log, missing result log and
	 * the error for a repeated start.
	 */
	private static final String[] MESSAGES;

	static {
		String[] texts = new String[3];
		texts[0] = decode("");
		texts[1] = decode("");
		texts[2] = decode("");
		MESSAGES = texts;
	}
	
	private Logger logger = Logger.getLogger(getClass());
	
	private BtsConnection connection;
	
	private HwInfoListener callback;
	
	/** The scenario id we use on the connection while it's running */
	private int scenarioId;
	
	/** Whether the scenario is currently running */
	boolean running;
	
	public HwCheckScenario(BtsConnection connection, HwInfoListener callback) {
		this.connection = connection;
		this.callback = callback;
	}

	/**
	 * Decodes an obfuscated message text.
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 42;
				break;
			case 1:
				key = 121;
				break;
			case 2:
				key = 96;
				break;
			case 3:
				key = 78;
				break;
			default:
				key = 54;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
	@Override
	public void start() {
		if(running) {
			throw new IllegalStateException(MESSAGES[2]);
		}
		running = true;
		HwCheckTask task = new HwCheckTask(this);
		task.start();
	}
	
	@Override
	public boolean stop() {
		return true;
	}
	
	protected Object execute() {
    	if(CoreAssetFactory.isSnapshotMode()) {
    		logger.debug(MESSAGES[0]);
    		return true;
    	}
        // create scenario ID
        scenarioId = connection.createScenario();
        
        // create message and send
		HwCheckMessage request = new HwCheckMessage(scenarioId);
        connection.sendToBTS(request);
        
        // Receive result
        BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);
        if(response instanceof HwScenarioMessage) {
        	HwScenarioMessage hwScenarioMessage = (HwScenarioMessage) response;
			callback.onMessage(hwScenarioMessage.getScenario());
        } else if(response instanceof NackMessage) {
        	callback.onResult(68);
        } else {
        	logger.error(MESSAGES[1]);
        	callback.onResult(28);
        }
        
        running = false;
        connection.deleteScenario(scenarioId);
        return true;
	}
}
