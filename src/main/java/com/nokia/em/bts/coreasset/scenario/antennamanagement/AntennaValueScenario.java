package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AntennaActionMessage;
import com.nokia.em.bts.coreasset.message.StartAckMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.util.function.IntFunction;

import org.apache.log4j.Logger;

/**
 * Sets values of an antenna device, on the pattern of {@link AntennaManagementScenario}: the outcome is
 * reported to the device listener.
 */
public class AntennaValueScenario implements Scenario {

	public AntennaValueScenario(BtsConnection connection, AntennaDeviceListener callback, int deviceId,
			Float position, Byte[] value, BtsMessage.NodeType target) {
		this(connection, callback, id -> new AntennaActionMessage(id, deviceId, target, position, value));
	}

	public AntennaValueScenario(BtsConnection connection, AntennaDeviceListener callback, int deviceId,
			float firstValue, float secondValue, BtsMessage.NodeType target) {
		this(connection, callback, id -> new AntennaActionMessage(id, deviceId, target, firstValue, secondValue));
	}

	AntennaValueScenario(BtsConnection connection, AntennaDeviceListener callback,
			IntFunction<BtsMessage> request) {
		this.connection = connection;
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void start() {
		if (running) {
			throw new IllegalStateException("Antenna device scenario already running");
		}
		running = true;
		new AsyncTask() {
			@Override
			protected Object execute() {
				return AntennaValueScenario.this.execute();
			}

			@Override
			protected void cleanup() {
				connection.deleteScenario(scenarioId);
				running = false;
			}
		}.start();
	}

	@Override
	public boolean stop() {
		return true;
	}

	protected Object execute() {
		if (CoreAssetFactory.isSnapshotMode()) {
			callback.onResult(85);
			return true;
		}
		scenarioId = connection.createScenario();
		connection.sendToBTS(request.apply(scenarioId));
		BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);
		if (response instanceof ResponseMessage) {
			ResponseMessage rmsg = (ResponseMessage) response;
			if (rmsg.isSuccess()) {
				callback.onSuccess();
			} else {
				log.debug("Antenna device setting refused: " + rmsg.getErrorCode());
				callback.onResult(rmsg.getErrorCode());
			}
		} else if (response instanceof StartAckMessage) {
			callback.onResult(40);
		} else if (response instanceof NackMessage) {
			callback.onResult(68);
		} else {
			log.debug("Unexpected reply: " + response);
			callback.onResult(28);
		}
		return false;
	}

	private AntennaDeviceListener callback;
	private IntFunction<BtsMessage> request;
	private Logger log = Logger.getLogger(getClass());
	BtsConnection connection;
	int scenarioId;
	boolean running = false;
}
