/*
 * Requests one licence operation on a BTS by key: start() runs a LicenceTask whose activate path
 * sends the request and reports the result to the LicenceStatusCallback. The fields are
 * package-private because LicenceTask reads connection, licenceHandler, licenceKey, logger and
 * targetType directly and resets started in its cleanup.
 */
package com.nokia.em.bts.coreasset.scenario.licencemanagement;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

import org.apache.log4j.Logger;

public class LicenceScenario implements Scenario {
	
	BtsConnection connection;
	
	LicenceStatusCallback licenceHandler;
	
	String licenceKey;
	
	public LicenceScenario(BtsConnection connection, LicenceStatusCallback licenceHandler, String licenceKey) {
		logger = Logger.getLogger(this.getClass());
		this.connection = connection;
		this.licenceHandler = licenceHandler;
		this.licenceKey = licenceKey;
	}

	public LicenceScenario(BtsConnection connection, LicenceStatusCallback licenceHandler, String licenceKey,
			BtsMessage.NodeType targetType) {
		this(connection, licenceHandler, licenceKey);
		this.targetType = targetType;
	}

	/**
	 * Set by start() and cleared by LicenceTask.cleanup(), so a second start() before cleanup
	 * throws.
	 */
	boolean started = false;

	Logger logger;

	/**
	 * Sent in the LicenceRequestMessage; stays BTS unless the four-argument constructor or the
	 * setter changes it.
	 */
	BtsMessage.NodeType targetType = BtsMessage.NodeType.BTS;

	@Override
	public void start() {
		if (started) {
			throw new IllegalStateException(messages);
		}
		started = true;
		new LicenceTask(this).start();
	}

	@Override
	public boolean stop() {
		// Does not interrupt the running task and always reports true.
		return true;
	}

	private static final String messages;

	// The string is stored XOR-encoded and decoded once at class load
	static {
		char[] chars = "".toCharArray();
		int position = 0;
		while (position < chars.length) {
			int key;
			switch (position % 5) {
			case 0:
				key = 98;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 76;
				break;
			case 3:
				key = 15;
				break;
			default:
				key = 11;
				break;
			}
			chars[position] = (char) (chars[position] ^ key);
			position++;
		}
		messages = new String(chars).intern();
	}

	/** Getters and Setters **/

	public BtsMessage.NodeType getTargetType() {
		return targetType;
	}

	public void setTargetType(BtsMessage.NodeType targetType) {
		this.targetType = targetType;
	}
}
