package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ScenarioStateMessage;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

/**
 * Asks the BTS for its hardware state with a {@link HwStateRequest} and tells the listener the state of the
 * {@link ScenarioStateMessage} reply; else {@link HwStateListener#onError(int)} with the error code of a refusal,
 * 68 on a NACK, 28 when no or another reply came, 85 in snapshot mode.
 */
public class HwRequestScenario extends AbstractScenario {
	private HwStateListener listener;

	public HwRequestScenario(BtsConnection connection, HwStateListener listener, BtsMessage.NodeType nodeType) {
		super(connection, null);
		this.listener = listener;
		this.nodeType = nodeType;
	}

	@Override
	protected Object execute() {
		if (CoreAssetFactory.isSnapshotMode()) {
			logger.debug("Snapshot mode: hardware state not requested");
			listener.onError(85);
			return null;
		}
		scenarioId = connection.createScenario();
		connection.sendToBTS(new HwStateRequest(scenarioId, nodeType));
		BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);
		connection.deleteScenario(scenarioId);

		if (response instanceof ScenarioStateMessage) {
			listener.onState(((ScenarioStateMessage) response).getState());
		} else if (response instanceof ResponseMessage && !((ResponseMessage) response).isSuccess()) {
			listener.onError(((ResponseMessage) response).getErrorCode());
		} else if (response instanceof NackMessage) {
			listener.onError(68);
		} else {
			logger.error("No hardware state received: " + response);
			listener.onError(28);
		}
		return null;
	}
}
