/*
 * Fetches the antenna configuration of one cell. start() claims the running flag under lock and
 * launches RaeScenarioTask, which allocates a scenario id and calls executeRequest. That method
 * sends a RaeRequestMessage, waits up to 60 s for an acknowledgement and, after a positive
 * ResponseMessage, waits again for the AntennaConfigMessage payload. Each path that returns makes
 * one RaeAckListener call, and the task's cleanup deletes the id and resets running.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AntennaConfigMessage;
import com.nokia.em.bts.coreasset.message.RaeRequestMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import org.apache.log4j.Logger;

public class RaeScenario implements Scenario {

	BtsConnection connection;

	boolean running = false;
	private Logger logger = Logger.getLogger(getClass());

	/**
	 * Guards the check-and-set of running in start, so two concurrent starts cannot both pass the
	 * check.
	 */
	private Object lock = new Object();

	private static final String[] MESSAGES = { decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("") };

	/* EM request data */
	private int cellId;

	private RaeAckListener listener;

	public RaeScenario(BtsConnection connection, RaeAckListener listener, int cellId) {
		this.connection = connection;
		this.listener = listener;
		this.cellId = cellId;
	}

	// Strings are kept XOR-masked and unmasked when the class is loaded
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 90;
				break;
			case 1:
				mask = 25;
				break;
			case 2:
				mask = 90;
				break;
			case 3:
				mask = 83;
				break;
			default:
				mask = 71;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Start scenario in separate Thread
	 */
	@Override
	public void start() {
		synchronized (lock) {
			if (running) {
				throw new IllegalStateException(MESSAGES[9]);
			} else {
				running = true;
			}
		}
		new RaeScenarioTask(this).start();
	}

	/**
	 * Returns true only after an AntennaConfigMessage is delivered or in test mode, and false on
	 * every other outcome. The scenarioId must come from connection.createScenario.
	 */
	public Object executeRequest(int scenarioId) {
		if (CoreAssetFactory.isTestMode()) {
			handleUnavailable();
			return true;
		}
		RaeRequestMessage message = new RaeRequestMessage(scenarioId, cellId);
		connection.sendToBTS(message);
		// The first wait, for the acknowledgement, is bounded to 60000 ms.
		BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);

		// process response
		if (response instanceof ResponseMessage) {
			ResponseMessage responseMessage = (ResponseMessage) response;

			if (responseMessage.isSuccess()) {
				// A positive acknowledgement is followed by a second receive, using the overload
				// without a timeout argument, for the configuration payload.
				response = connection.receiveFromBTS(scenarioId);

				if (response instanceof AntennaConfigMessage) {
					logger.debug(MESSAGES[5]);
					listener.handleMessage((AntennaConfigMessage) response);
					return true;
				} else {
					listener.handleCode(28);
					// Logs the class of the unexpected reply, or "null" when nothing arrived.
					logger.error(MESSAGES[8] + (response == null ? null : response.getClass()) + MESSAGES[3]);
					return false;
				}
			}

			// NEGATIVE ACK received

			logger.debug(MESSAGES[4]);
			// A negative acknowledgement forwards the device's own error code through
			// handleStatus, not handleCode.
			listener.handleStatus(responseMessage.getErrorCode());

		} else if (response instanceof NackMessage) {

			logger.debug(MESSAGES[7]);
			listener.handleCode(68);

		} else if (response == null) {

			logger.debug(MESSAGES[6]);
			listener.handleCode(87);

		} else {
			logger.debug(MESSAGES[2]);
			listener.handleCode(28);
		}

		return false;
	}

	/**
	 * Called only from test mode; it reports code 85 without sending anything.
	 */
	private void handleUnavailable() {
		logger.debug(MESSAGES[0]);
		listener.handleCode(85);
	}

	/**
	 * @see com.nokia.em.bts.coreasset.scenario.Scenario#stop()
	 */
	@Override
	public boolean stop() {

		// Only logs and returns true; the task and the running flag are left as they are.
		logger.debug(MESSAGES[1]);

		return true;
	}
}
