package com.nokia.em.bts.coreasset.scenario.authentication;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

/**
 * Sends the user name and password to the BTS with an {@link AuthenticationMessage} and tells the handler
 * whether they were accepted: {@link AuthenticationHandler#onFailure(int)} gets the error code of a refusal,
 * 68 on a NACK, 28 when no or another reply came, 85 in snapshot mode.
 */
public class AuthenticationScenario extends AbstractScenario {
	private AuthenticationHandler handler;
	private String userName;
	private String password;

	public AuthenticationScenario(BtsConnection connection, AuthenticationHandler handler, String userName,
			String password) {
		super(connection, userName);
		this.handler = handler;
		this.userName = userName;
		this.password = password;
	}

	@Override
	protected Object execute() {
		if (CoreAssetFactory.isSnapshotMode()) {
			logger.debug("Snapshot mode: no authentication");
			handler.onFailure(85);
			return null;
		}
		scenarioId = connection.createScenario();
		connection.sendToBTS(new AuthenticationMessage(scenarioId, userName, password));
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
			logger.error("No authentication result received: " + response);
			handler.onFailure(28);
		}
		return null;
	}
}
