package com.nokia.em.bts.coreasset.scenario.serviceaccount;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Sends a service account to the BTS with a {@link ServiceAccountMessage} and tells the handler whether it
 * was taken: {@link ServiceAccountHandler#onFailure(int)} gets the error code of a refusal, 68 on a NACK,
 * 28 when no or another reply came, 85 in snapshot mode.
 */
public class ServiceAccountScenario implements Scenario {
	BtsConnection connection;
	private ServiceAccountHandler handler;
	private ServiceAccountRequest account;
	boolean running;
	int scenarioId;
	private Logger logger = Logger.getLogger(getClass());

	public ServiceAccountScenario(BtsConnection connection, ServiceAccountHandler handler,
			ServiceAccountRequest account) {
		this.connection = connection;
		this.handler = handler;
		this.account = account;
	}

	@Override
	public void start() {
		if (running) {
			throw new IllegalStateException("Scenario is already running");
		}
		running = true;
		new ServiceAccountTask().start();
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
			logger.debug("Snapshot mode: service account not sent");
			handler.onFailure(85);
			return null;
		}
		scenarioId = connection.createScenario();
		connection.sendToBTS(new ServiceAccountMessage(scenarioId, account));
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
			logger.error("No service account result received: " + response);
			handler.onFailure(28);
		}
		return null;
	}

	/**
	 * Runs the scenario on a thread of its own, then deletes it from the connection.
	 */
	class ServiceAccountTask extends AsyncTask {

		protected Object execute() {
			return ServiceAccountScenario.this.execute();
		}

		@Override
		protected void cleanup() {
			connection.deleteScenario(scenarioId);
			running = false;
		}
	}
}
