/*
 * Runs one request-reply exchange with the BTS: a fresh scenario id is created, the message the
 * request function builds for that id is sent, the reply is awaited for up to 60000 ms, and the id
 * is deleted before the reply is mapped to one listener call. The public constructors differ only
 * in the AntennaActionMessage they build.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AntennaActionMessage;
import com.nokia.em.bts.coreasset.message.StartAckMessage;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import java.util.function.IntFunction;

/**
 * Sets values of an antenna device, on the pattern of {@link AntennaManagementScenario}: the outcome is
 * reported to the device listener.
 */
public class AntennaValueScenario extends AbstractScenario {

	public AntennaValueScenario(BtsConnection connection, AntennaDeviceListener callback, int deviceId,
			Float position, Byte[] value, BtsMessage.NodeType target) {
		this(connection, callback, id -> new AntennaActionMessage(id, deviceId, target, position, value));
	}

	public AntennaValueScenario(BtsConnection connection, AntennaDeviceListener callback, int deviceId,
			float firstValue, float secondValue, BtsMessage.NodeType target) {
		this(connection, callback, id -> new AntennaActionMessage(id, deviceId, target, firstValue, secondValue));
	}

	/**
	 * Package-private so subclasses such as AntennaIntScenario can supply their own message
	 * builder; the base class gets null as its second argument.
	 */
	AntennaValueScenario(BtsConnection connection, AntennaDeviceListener callback,
			IntFunction<BtsMessage> request) {
		super(connection, null);
		this.callback = callback;
		this.request = request;
	}

	@Override
	protected Object execute() {
		// In snapshot mode no scenario is created, nothing is sent and the listener hears 85.
		if (CoreAssetFactory.isSnapshotMode()) {
			callback.onResult(85);
			return true;
		}
		int scenarioId = connection.createScenario();
		connection.sendToBTS(request.apply(scenarioId));
		BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);
		// Deleting before examining the reply frees the id whatever the reply turns out to be.
		connection.deleteScenario(scenarioId);
		if (response instanceof ResponseMessage) {
			ResponseMessage rmsg = (ResponseMessage) response;
			if (rmsg.isSuccess()) {
				callback.onSuccess();
			} else {
				logger.debug("Antenna device setting refused: " + rmsg.getErrorCode());
				callback.onResult(rmsg.getErrorCode());
			}
		} else if (response instanceof StartAckMessage) {
			// A start acknowledgement in place of a response is reported as 40.
			callback.onResult(40);
		} else if (response instanceof NackMessage) {
			// A NACK is reported as 68.
			callback.onResult(68);
		} else {
			logger.debug("Unexpected reply: " + response);
			// Anything else, including a null reply, is logged and reported as 28.
			callback.onResult(28);
		}
		// False after a BTS exchange, true only on the snapshot path.
		return false;
	}

	private AntennaDeviceListener callback;
	private IntFunction<BtsMessage> request;
}
