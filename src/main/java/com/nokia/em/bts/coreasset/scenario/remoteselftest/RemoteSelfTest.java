/*
 * Runs one remote self test over a base station connection and reports the outcome to a listener.
 * start sets the running flag and hands the work to an async task built around this object.
 * runTest opens a scenario, sends the request, waits for the matching reply and maps the reply's
 * type to a listener callback. The scenario id and the last request are kept for the getters.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import com.nokia.em.bts.coreasset.message.BtsTestCellMessage;
import com.nokia.em.bts.coreasset.message.ScenarioMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

public class RemoteSelfTest implements Scenario {
	
	BtsConnection connection;

	private SelfTestListener listener = null;

	private ScenarioMessage request;
	
	private AsyncTask worker;
	
	private int scenarioId;

	private boolean running;
	
	private static final String STATE_ERROR_MESSAGE = decode("");

	public RemoteSelfTest(BtsConnection connection,SelfTestListener listener) {
		this.connection = connection;
		this.listener = listener;
		setRunning(false);
	}	
	
	@Override
	public void start() {
		// A second start while the flag is set throws instead of launching another task.
		if (isRunning()) {
			throw new IllegalStateException(STATE_ERROR_MESSAGE);
		}
		setRunning(true);
		worker = new SelfTestTask(this);
		worker.start();
	}

	@Override
	public boolean stop() {
		return true;
	}

	protected Object runTest() {
		listener.begin();
		
		setScenarioId(connection.createScenario());
		
        request = new ScenarioMessage(getScenarioId());
        connection.sendToBTS(request);
        
		// Waits up to 60000 ms, or 60 seconds, for a reply tagged with this scenario's id.
		BtsMessage m = connection.receiveFromBTS(getScenarioId(),60000L);
		
		if (m instanceof BtsTestCellMessage) {
			BtsTestCellMessage msg = (BtsTestCellMessage) m;
			// Passes true when the returned cell list is empty.
			listener.recordSuccess(msg.getCells().isEmpty());
		} else if (m instanceof NackMessage) {
			listener.recordCode(1);
		}else {
			listener.recordCode(2);
		}
		
		return true;
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public AsyncTask getWorker() {
		return worker;
	}

	public int getScenarioId() {
		return scenarioId;
	}

	public void setScenarioId(int scenarioId) {
		this.scenarioId = scenarioId;
	}

	public ScenarioMessage getRequest() {
		return request;
	}

	// Constant strings are stored XOR-masked; this restores the plain text.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 87;
					break;
				case 1:
					mask = 10;
					break;
				case 2:
					mask = 91;
					break;
				case 3:
					mask = 40;
					break;
				default:
					mask = 53;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
