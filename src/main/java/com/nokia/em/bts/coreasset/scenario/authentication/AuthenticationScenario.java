package com.nokia.em.bts.coreasset.scenario.authentication;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Sends the user name and password to the BTS with an {@link AuthenticationMessage} and tells the handler
 * whether they were accepted: {@link AuthenticationHandler#onFailure(int)} gets the error code of a refusal,
 * 68 on a NACK, 28 when no or another reply came, 85 in snapshot mode.
 */
public class AuthenticationScenario implements Scenario {
	BtsConnection connection;
	private AuthenticationHandler handler;
	private String userName;
	private String password;
	boolean running;
	int scenarioId;
	private Logger logger = Logger.getLogger(getClass());

	public AuthenticationScenario(BtsConnection connection, AuthenticationHandler handler, String userName,
			String password) {
		this.connection = connection;
		this.handler = handler;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public void start() {
		if (running) {
			throw new IllegalStateException("Scenario is already running");
		}
		running = true;
		new AuthenticationTask().start();
	}

	@Override
	public boolean stop() {
		if (running) {
			connection.interruptScenario(scenarioId);
		}
		return true;
	}

	Object execute() {
		if (CoreAssetFactory.isSnapshotMode()) {
			logger.debug("Snapshot mode: no authentication");
			handler.onFailure(85);
			return null;
		}
		scenarioId = connection.createScenario();
		connection.sendToBTS(new AuthenticationMessage(scenarioId, userName, password));
		BtsMessage response = connection.receiveFromBTS(scenarioId, 60000L);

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

	/**
	 * Runs the scenario on a thread of its own, then deletes it from the connection.
	 */
	class AuthenticationTask extends AsyncTask {

		protected Object execute() {
			return AuthenticationScenario.this.execute();
		}

		@Override
		protected void cleanup() {
			connection.deleteScenario(scenarioId);
			running = false;
		}
	}
}
