/*
 * Runs one request and reply exchange with the base station and reports the outcome to an
 * RndListener. A static initializer fills a six-entry string table that execute uses only for its
 * debug log lines. Each constructor chains to the previous one and adds the node type, then the id
 * list. execute either stops early in snapshot mode or opens a scenario, sends a
 * ScenarioInfoRequest, waits for the reply and maps it to a code passed to setResult.
 */
package com.nokia.em.bts.coreasset.scenario.setrnd;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ScenarioInfoRequest;
import com.nokia.em.bts.coreasset.message.ScenarioInfoResponse;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

import java.util.List;

public class SetRndScenario extends AbstractScenario {
	/**
	 * Must be non-null before execute runs, since every path calls setResult on it.
	 */
	private RndListener callback = null;
	private static final String[] STRINGS;

	// Decodes the XOR-encoded string table
	static {
		// Slots are filled in order: the first pass (step -1, default case) stores slot 0, steps 0
		// to 3 store slots 1 to 4, and step 4 stores slot 5, publishes the array to STRINGS and
		// leaves the loop.
		String[] decoded = new String[6];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int step = -1;
		outer: while (true) {
			int currentStep = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			// A one-character input goes straight to the XOR pass; any other length first reaches
			// the completion check, so an empty input is stored at once.
			if (length == 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] work = buffer;
					int offset = position;
					while (true) {
						char ch = work[offset];
						int key;
						// The key cycles every five positions, so position 0 uses 30 and position
						// 6 uses 77 because 6 % 5 = 1.
						switch (position % 5) {
							case 0:
								key = 30;
								break;
							case 1:
								key = 77;
								break;
							case 2:
								key = 114;
								break;
							case 3:
								key = 92;
								break;
							default:
								key = 7;
								break;
						}
						work[offset] = (char) (ch ^ key);
						position++;
						// Any input that reaches here has a nonzero limit, so one character is
						// transformed per entry before control returns to the completion check.
						if ((limit = limit) != 0) {
							break;
						}
						work = buffer;
						offset = limit;
					}
					state = 1;
					continue;
				}
				// Once position reaches the input length, every character has been transformed and
				// the interned result goes into the current slot.
				if ((limit = limit) <= position) {
					String value = new String(buffer).intern();
					switch (currentStep) {
						case 0:
							target[index] = value;
							target = decoded;
							index = 2;
							encoded = "";
							step = 1;
							continue outer;
						case 1:
							target[index] = value;
							target = decoded;
							index = 3;
							encoded = "";
							step = 2;
							continue outer;
						case 2:
							target[index] = value;
							target = decoded;
							index = 4;
							encoded = "";
							step = 3;
							continue outer;
						case 3:
							target[index] = value;
							target = decoded;
							index = 5;
							encoded = "";
							step = 4;
							continue outer;
						case 4:
							target[index] = value;
							STRINGS = decoded;
							break outer;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "";
							step = 0;
							continue outer;
					}
				}
				state = 0;
			}
		}
	}

	public SetRndScenario(BtsConnection connection, RndListener callback, String scenarioDescription) {
		super(connection,scenarioDescription);
		this.callback = callback;
	}

	public SetRndScenario(BtsConnection connection, RndListener callback, String scenarioDescription, BtsMessage.NodeType nodeType) {
		this(connection, callback, scenarioDescription);
		this.nodeType = nodeType;
	}

	/**
	 * The parameter order differs from the four-argument constructor, with node type before
	 * description.
	 */
	public SetRndScenario(BtsConnection btsConnection, RndListener callback, BtsMessage.NodeType nodeType, String scenarioDescription, List<Integer> ids) {
		this(btsConnection, callback, scenarioDescription, nodeType);
		this.ids = ids;
	}

	@Override
	protected Object execute() {
		logger.debug(STRINGS[0]);
		// In snapshot mode nothing is sent and no scenario is created; the listener gets
		// RESULT_SKIPPED.
		if(CoreAssetFactory.isSnapshotMode()) {
			logger.debug(STRINGS[2]);
			callback.setResult(RndListener.RESULT_SKIPPED);
			return true;
		}
		// The id is also kept in the inherited scenarioId field and ties the request to its reply.
		int referenceNumber = scenarioId = connection.createScenario();
		ScenarioInfoRequest request = new ScenarioInfoRequest(referenceNumber, description, nodeType, ids);
		connection.sendToBTS(request);
		BtsMessage message = connection.receiveFromBTS(referenceNumber, 60000L);
		// The scenario is deleted before the reply is inspected, so it is released whichever
		// branch follows.
		connection.deleteScenario(referenceNumber);
		// A response forwards its own result code, a NackMessage maps to RESULT_REJECTED, and
		// anything else, including a null reply, maps to RESULT_NOT_SUPPORTED.
		if(message instanceof ScenarioInfoResponse) {
			ScenarioInfoResponse response = (ScenarioInfoResponse) message;
			logger.debug(STRINGS[3]);
			callback.setResult(response.getResultCode());
		} else if(message instanceof NackMessage) {
			logger.debug(STRINGS[4]);
			callback.setResult(RndListener.RESULT_REJECTED);
		} else {
			logger.debug(STRINGS[1]);
			callback.setResult(RndListener.RESULT_NOT_SUPPORTED);
		}

		logger.debug(STRINGS[5]);
		// Every path returns true; the outcome reaches callers only through the listener.
		return true;
	}
}
