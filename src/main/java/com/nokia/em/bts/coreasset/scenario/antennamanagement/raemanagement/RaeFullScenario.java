/*
 * Fills in the RaeRequestScenario hooks for a full report: the request carries the parameter, cell
 * id and name pair, a RaeFetchTask runs after begin, only an AntennaGroupMessage reply reaches the
 * report listener, and codes and statuses are forwarded unchanged.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.message.AntennaGroupMessage;
import com.nokia.em.bts.coreasset.message.RaeRequestMessage;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * Requests the full RAE report of one cell for a named value.
 */
public class RaeFullScenario extends RaeRequestScenario {

	private RaeReportListener listener;

	private RaeNamePair namePair;

	public RaeFullScenario(BtsConnection connection, RaeReportListener listener, int parameter, CellId cellId,
			RaeNamePair namePair) {
		super(connection, parameter, cellId);
		this.listener = listener;
		this.namePair = namePair;
	}

	@Override
	public void start() {
		begin();
		new RaeFetchTask(this).start();
	}

	BtsMessage createRequest(int scenarioId) {
		return new RaeRequestMessage(scenarioId, parameter, cellId, namePair);
	}

	/**
	 * Any other message type returns false and the listener hears nothing of it.
	 */
	boolean deliver(BtsMessage answer) {
		if (answer instanceof AntennaGroupMessage) {
			listener.handleMessage((AntennaGroupMessage) answer);
			return true;
		}
		return false;
	}

	void handleCode(int code) {
		listener.handleCode(code);
	}

	void handleStatus(int status) {
		listener.handleStatus(status);
	}
}
