package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

/**
 * Sends a {@link HwSignalMessage} to the BTS and tells the handler how it ended:
 * {@link ScenarioHandler#start()} on success, else {@link ScenarioHandler#handleResult(int)} with the
 * error code of the reply, 68 on a NACK, 87 when no reply came, 28 on any other reply, 85 in snapshot mode.
 */
public class HwSignalScenario extends AbstractScenario {
	private ScenarioHandler handler;
	private boolean flag;
	private volatile boolean interrupted;

	public HwSignalScenario(BtsConnection connection, ScenarioHandler handler, boolean flag, String text,
			BtsMessage.NodeType nodeType) {
		super(connection, text);
		this.handler = handler;
		this.flag = flag;
		this.nodeType = nodeType;
	}

	@Override
	public boolean stop() {
		interrupted = true;
		return super.stop();
	}

	@Override
	protected Object execute() {
		if (CoreAssetFactory.isSnapshotMode()) {
			logger.debug("Snapshot mode: hardware signal not sent");
			handler.handleResult(ScenarioHandler.CODE_85);
			return null;
		}
		scenarioId = connection.createScenario();
		connection.sendToBTS(new HwSignalMessage(scenarioId, flag, description, nodeType));
		BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);
		connection.deleteScenario(scenarioId);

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
}
