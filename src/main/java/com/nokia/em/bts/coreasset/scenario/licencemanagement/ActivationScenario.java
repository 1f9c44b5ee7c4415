/*
 * Holds what one licence activation needs: the connection, the status callback, the licence file
 * path and the target node type. On start it hands itself to an ActivationTask, which reads these
 * package-visible fields directly. start may be called once per instance, and a second call throws
 * IllegalStateException.
 */
package com.nokia.em.bts.coreasset.scenario.licencemanagement;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

import org.apache.log4j.Logger;

public class ActivationScenario implements Scenario {

	BtsConnection connection;
	LicenceStatusCallback callback;
	String licencePath;
	/**
	 * Set by the first start call, so each instance launches at most one activation task.
	 */
	private boolean started = false;
	Logger logger;
	/**
	 * Defaults to BTS and is replaced by the four-argument constructor or setBtsType; the task
	 * copies it into the scenario request message.
	 */
	BtsMessage.NodeType btsType = BtsMessage.NodeType.BTS;

	public ActivationScenario(BtsConnection connection, LicenceStatusCallback callback, String licencePath) {
		this.logger = Logger.getLogger(getClass());
		this.connection = connection;
		this.callback = callback;
		this.licencePath = licencePath;
	}

	public ActivationScenario(BtsConnection connection, LicenceStatusCallback callback, String licencePath, BtsMessage.NodeType btsType) {
		this(connection, callback, licencePath);
		this.btsType = btsType;
	}

	private static final String stateErrorMessage = decode("");

	@Override
	public void start() {
		if (started)
			throw new IllegalStateException(stateErrorMessage);
		started = true;
		// From here ActivationTask does the work and reports every outcome through callback.
		new ActivationTask(this).start();
	}

	@Override
	public boolean stop() {
		return true;
	}

	public BtsMessage.NodeType getBtsType() {
		return btsType;
	}

	public void setBtsType(BtsMessage.NodeType btsType) {
		this.btsType = btsType;
	}

	// string constants are stored XOR-encoded
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles with the index modulo 5; for example, index 7 takes the case 2 key.
			switch (i % 5) {
			case 0:
				key = 26;
				break;
			case 1:
				key = 82;
				break;
			case 2:
				key = 17;
				break;
			case 3:
				key = 105;
				break;
			default:
				key = 25;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
