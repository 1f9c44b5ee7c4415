/*
 * Fills in the RaeRequestScenario hooks for one property: the request carries only the property
 * and the cell id, a RaeQueryTask runs after begin, only a RaeResultMessage reply reaches the
 * result listener, and codes and statuses pass through.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.message.RaeRequestMessage;
import com.nokia.em.bts.coreasset.message.RaeResultMessage;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * Requests the RAE result of a property of one cell.
 */
public class RaeLevelDetailScenario extends RaeRequestScenario {

	private RaeResultListener listener;

	public RaeLevelDetailScenario(BtsConnection connection, RaeResultListener listener, int property, CellId cellId) {
		// The property is stored as the base class's parameter and read back in createRequest.
		super(connection, property, cellId);
		this.listener = listener;
	}

	@Override
	public void start() {
		begin();
		new RaeQueryTask(this).start();
	}

	BtsMessage createRequest(int scenarioId) {
		return new RaeRequestMessage(scenarioId, parameter, cellId);
	}

	/**
	 * Other message types return false without reaching the listener.
	 */
	boolean deliver(BtsMessage answer) {
		if (answer instanceof RaeResultMessage) {
			listener.handleMessage((RaeResultMessage) answer);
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
