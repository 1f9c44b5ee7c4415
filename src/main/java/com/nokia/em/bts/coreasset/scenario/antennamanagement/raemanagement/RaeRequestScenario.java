package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import org.apache.log4j.Logger;

/**
 * A RAE request about one cell, on the pattern of {@link RaeScenario}: the BTS acknowledges the request, then
 * sends its answer, which is handed to the listener.
 */
abstract class RaeRequestScenario implements Scenario {

	BtsConnection connection;

	boolean running = false;
	private Logger logger = Logger.getLogger(getClass());

	private Object lock = new Object();

	/* EM request data */
	int parameter;

	CellId cellId;

	RaeRequestScenario(BtsConnection connection, int parameter, CellId cellId) {
		this.connection = connection;
		this.parameter = parameter;
		this.cellId = cellId;
	}

	/**
	 * Marks the scenario running; it cannot be started again while it runs.
	 */
	void begin() {
		// Check and set happen under one lock, so two threads cannot both mark the scenario
		// running.
		synchronized (lock) {
			if (running) {
				throw new IllegalStateException("RAE scenario already running");
			}
			running = true;
		}
	}

	public Object executeRequest(int scenarioId) {
		// In test mode nothing is sent to the BTS; code 85 is reported and true returned.
		if (CoreAssetFactory.isTestMode()) {
			handleCode(85);
			return true;
		}
		connection.sendToBTS(createRequest(scenarioId));
		// Waits up to 60000 ms, one minute, for the acknowledgement.
		BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);

		if (response instanceof ResponseMessage) {
			ResponseMessage responseMessage = (ResponseMessage) response;
			if (responseMessage.isSuccess()) {
				// The answer is awaited only after a successful acknowledgement; this wait passes
				// no time limit.
				response = connection.receiveFromBTS(scenarioId);
				if (deliver(response)) {
					return true;
				}
				logger.error("Unexpected RAE answer: " + response);
				handleCode(28);
				return false;
			}
			// A refused request reports the BTS's error code as a status, not as a code.
			handleStatus(responseMessage.getErrorCode());
		} else if (response instanceof NackMessage) {
			handleCode(68);
		} else if (response == null) {
			logger.debug("No answer to the RAE request");
			handleCode(87);
		} else {
			handleCode(28);
		}
		return false;
	}

	@Override
	public boolean stop() {
		// Always true; nothing is interrupted or sent.
		return true;
	}

	abstract BtsMessage createRequest(int scenarioId);

	/**
	 * Hands the answer to the listener if it is the one expected.
	 */
	abstract boolean deliver(BtsMessage answer);

	abstract void handleCode(int code);

	abstract void handleStatus(int status);
}
