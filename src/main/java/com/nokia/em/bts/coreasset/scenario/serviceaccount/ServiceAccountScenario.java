package com.nokia.em.bts.coreasset.scenario.serviceaccount;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

/**
 * Sends a service account to the BTS with a {@link ServiceAccountMessage} and tells the handler whether it
 * was taken: {@link ServiceAccountHandler#onFailure(int)} gets the error code of a refusal, 68 on a NACK,
 * 28 when no or another reply came, 85 in snapshot mode.
 */
public class ServiceAccountScenario extends AbstractScenario {
	private ServiceAccountHandler handler;
	private ServiceAccountRequest account;

	public ServiceAccountScenario(BtsConnection connection, ServiceAccountHandler handler,
			ServiceAccountRequest account) {
		super(connection, null);
		this.handler = handler;
		this.account = account;
	}

	@Override
	protected Object execute() {
		if (CoreAssetFactory.isSnapshotMode()) {
			logger.debug("Snapshot mode: service account not sent");
			handler.onFailure(85);
			return null;
		}
		scenarioId = connection.createScenario();
		connection.sendToBTS(new ServiceAccountMessage(scenarioId, account));
		BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);
		connection.deleteScenario(scenarioId);

		if (response instanceof ResponseMessage) {
			ResponseMessage responseMessage = (ResponseMessage) response;
			if (responseMessage.isSuccess()) {
				handler.onSuccess();
			} else {
				handler.onFailure(responseMessage.getErrorCode());
			}
		} else if (response instanceof NackMessage) {
			handler.onFailure(68);
		} else {
			logger.error("No service account result received: " + response);
			handler.onFailure(28);
		}
		return null;
	}
}
