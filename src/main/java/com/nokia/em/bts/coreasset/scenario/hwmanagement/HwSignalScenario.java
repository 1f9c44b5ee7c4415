package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Sends a {@link HwSignalMessage} to the BTS and tells the handler how it ended:
 * {@link ScenarioHandler#start()} on success, else {@link ScenarioHandler#handleResult(int)} with the
 * error code of the reply, 68 on a NACK, 87 when no reply came, 28 on any other reply, 85 in snapshot mode.
 */
public class HwSignalScenario implements Scenario {
	BtsConnection connection;
	ScenarioHandler handler;
	boolean started;
	boolean interrupted;
	int scenarioId;
	private boolean flag;
	private String text;
	private BtsMessage.NodeType nodeType = BtsMessage.NodeType.BTS;
	private Logger logger = Logger.getLogger(getClass());

	public HwSignalScenario(BtsConnection connection, ScenarioHandler handler, boolean flag, String text,
			BtsMessage.NodeType nodeType) {
		this.connection = connection;
		this.handler = handler;
		this.flag = flag;
		this.text = text;
		this.nodeType = nodeType;
	}

	@Override
	public void start() {
		if (started) {
			throw new IllegalStateException("Scenario is already running");
		}
		started = true;
		interrupted = false;
		new SignalTask().start();
	}

	@Override
	public boolean stop() {
		if (started) {
			interrupted = true;
			connection.interruptScenario(scenarioId);
		}
		return true;
	}

	Object execute() {
		if (CoreAssetFactory.isSnapshotMode()) {
			logger.debug("Snapshot mode: hardware signal not sent");
			handler.handleResult(ScenarioHandler.CODE_85);
			return null;
		}
		scenarioId = connection.createScenario();
		connection.sendToBTS(new HwSignalMessage(scenarioId, flag, text, nodeType));
		BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);

		if (response instanceof ResponseMessage) {
			ResponseMessage responseMessage = (ResponseMessage) response;
			if (responseMessage.isSuccess()) {
				handler.start();
			} else {
				handler.handleResult(responseMessage.getErrorCode());
			}
		} else if (response instanceof NackMessage) {
			handler.handleResult(ScenarioHandler.CODE_68);
		} else if (response == null) {
			if (!interrupted) {
				logger.debug("No reply to the hardware signal");
				handler.handleResult(ScenarioHandler.CODE_87);
			}
		} else {
			logger.error("Unexpected reply to the hardware signal: " + response.getClass());
			handler.handleResult(ScenarioHandler.CODE_28);
		}
		return null;
	}

	/**
	 * Runs the scenario on a thread of its own, then deletes it from the connection.
	 */
	class SignalTask extends AsyncTask {

		protected Object execute() {
			return HwSignalScenario.this.execute();
		}

		@Override
		protected void cleanup() {
			connection.deleteScenario(scenarioId);
			started = false;
		}
	}
}
