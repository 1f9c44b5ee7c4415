/*
 * Fills in the RaeRequestScenario hooks for notifications: the request carries the navigation
 * value, the cell id and the standard and specification versions, a RaeDelegateTask runs after
 * begin, only a RaeNotifyMessage reply reaches the notify listener, and codes and statuses are
 * forwarded unchanged.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.message.RaeNotifyMessage;
import com.nokia.em.bts.coreasset.message.RaeRequestMessage;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * Requests the RAE notification of one cell for the given standard and requirement specification versions.
 */
public class RaeHandlerScenario extends RaeRequestScenario {

	private RaeNotifyListener listener;

	private RaeVersion standardVersion;

	private RaeVersion specificationVersion;

	public RaeHandlerScenario(BtsConnection connection, RaeNotifyListener listener, int navigation, CellId cellId,
			RaeVersion standardVersion, RaeVersion specificationVersion) {
		// The navigation value goes where the base class takes its parameter, and createRequest
		// reads it back as parameter.
		super(connection, navigation, cellId);
		this.listener = listener;
		this.standardVersion = standardVersion;
		this.specificationVersion = specificationVersion;
	}

	@Override
	public void start() {
		begin();
		new RaeDelegateTask(this).start();
	}

	BtsMessage createRequest(int scenarioId) {
		return new RaeRequestMessage(scenarioId, parameter, cellId, standardVersion, specificationVersion);
	}

	/**
	 * Any other message type returns false and the listener hears nothing of it.
	 */
	boolean deliver(BtsMessage answer) {
		if (answer instanceof RaeNotifyMessage) {
			listener.handleMessage((RaeNotifyMessage) answer);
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
