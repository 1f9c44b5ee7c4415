/*
 * Runs one hardware-management exchange with a BTS on a background thread and passes the result to
 * a HardwareController. start marks the scenario active and launches a ScenarioRunner, whose task
 * calls back into execute. execute creates a scenario id on the connection, sends the create
 * message, waits up to 30 seconds for a reply and, on success, waits for a state message in
 * awaitState. It then clears the active flag and deletes the scenario id. stop uses that same id
 * to interrupt the exchange, so scenarioId and active are shared between the runner thread and
 * callers.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.coreasset.message.ScenarioCreateMessage;
import com.nokia.em.bts.coreasset.message.ScenarioStateMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.BtsNotificationListener;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import org.apache.log4j.Logger;

public class HardwareManagementScenario implements Scenario,
		BtsNotificationListener {
	private BtsConnection connection;// the connection to BTS
	private Logger logger = Logger.getLogger(getClass());
	private HardwareController hwController;
	/**
	 * Applies only to the first receive in execute, and 30000 ms is 30 seconds; the receive in
	 * awaitState passes no timeout.
	 */
	private static final int TIMEOUT_MS = 30000;
	/**
	 * Written on the runner thread by execute and read by stop on the caller's thread, hence
	 * volatile.
	 */
	private volatile int scenarioId;
	/**
	 * Set true by start before the runner launches and false near the end of execute; it blocks a
	 * second concurrent run.
	 */
	private volatile boolean active;

	/**
	 * HW management scenario constructor.
	 * 
	 * @param connection
	 *            the connection to BTS
	 * @param hwController
	 *            the HW management controller
	 */
	public HardwareManagementScenario(BtsConnection connection,
			HardwareController hwController) {
		this.connection = connection;
		this.hwController = hwController;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nokia.em.bts.coreasset.scenario.Scenario#start()
	 */
	@Override
	public void start() {
		// A second start during a run throws rather than launching another runner that would
		// overwrite scenarioId.
		if (isActive()) {
			logger.debug(messages[3]);
			throw new IllegalStateException(messages[2]);
		}
		// The flag is set before the thread starts, so an immediate repeat call to start already
		// sees it.
		setActive(true);
		new ScenarioRunner(this).start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nokia.em.bts.coreasset.scenario.Scenario#stop()
	 */
	@Override
	public boolean stop() {
		// stop only asks the connection to interrupt and does not clear the flag itself; execute
		// does that when its receive returns.
		if (active) {
			connection.interruptScenario(scenarioId);
		}
		return true;
	}

	/**
	 * Execute scenario.
	 * 
	 * @return false once the scenario has finished
	 */
	final boolean execute() {
		// This id is used for the send, both receives and the final delete.
		scenarioId = connection.createScenario();
		ScenarioCreateMessage createMessage = new ScenarioCreateMessage(
				scenarioId);
		connection.sendToBTS(createMessage);
		// The controller is told to begin after the create message is sent and before the blocking
		// wait.
		hwController.begin();
		BtsMessage response = connection
				.receiveFromBTS(scenarioId, TIMEOUT_MS);
		// A ResponseMessage whose isSuccess is false ends with complete and no state wait; only a
		// successful response leads to awaitState.
		if (response instanceof ResponseMessage) {
			if (!((ResponseMessage) response).isSuccess()) {
				hwController.complete();
			} else {
				awaitState();
			}
		} else if (response instanceof NackMessage) {
			// A NackMessage is reported to the controller as a TIMEOUT outcome.
			hwController.report(HardwareController.Outcome.TIMEOUT);
		} else if (response == null) {
			// No response received
			logger.error(messages[0]);
			// Report unknown possible error scenario outcome
			hwController.report(HardwareController.Outcome.UNKNOWN);
		} else {
			// This is not supposed to happen
			logger.error(messages[1]);
			// Report unknown error scenario outcome
			hwController.report(HardwareController.Outcome.UNKNOWN);
		}
		// Reached after every reply branch above, so the flag is cleared and the scenario deleted
		// whichever reply arrived.
		setActive(false);
		connection.deleteScenario(scenarioId);
		// The false result means finished, and it becomes the runner task's return value.
		return false;
	}

	/**
	 * Await scenario state message from BTS.
	 */
	private void awaitState() {
		// The controller is notified before this receive, which has no timeout.
		hwController.awaitReply();
		BtsMessage response = connection.receiveFromBTS(scenarioId);
		// A null reply here is only logged, with no outcome reported, unlike the null branch in
		// execute.
		if (response instanceof ScenarioStateMessage) {
			// The state is compared with each HardwareAvailability constant's toString; if it
			// equals Available.toString(), Available is reported, and a state matching none
			// reports nothing.
			String state = ((ScenarioStateMessage) response).getState();
			if (state.equals(HardwareAvailability.Available.toString())) {
				hwController.report(HardwareAvailability.Available);
			} else if (state.equals(HardwareAvailability.AlreadyInModel.toString())) {
				hwController.report(HardwareAvailability.AlreadyInModel);
			} else if (state.equals(HardwareAvailability.NotAvailable.toString())) {
				hwController.report(HardwareAvailability.NotAvailable);
			}
		} else if (response instanceof NackMessage) {
			hwController.report(HardwareController.Outcome.TIMEOUT);
		} else if (response == null) {
			// No response received
			logger.error(messages[5]);
		} else {
			// This is not supposed to happen
			logger.error(messages[4]);
			// Report unknown error scenario outcome
			hwController.report(HardwareController.Outcome.UNKNOWN);
		}
	}

	/**
	 * Set active flag.
	 * 
	 * @param value
	 *            true if active
	 */
	private void setActive(boolean value) {
		this.active = value;
	}

	/**
	 * Is scenario active?
	 * 
	 * @return true if active
	 */
	protected boolean isActive() {
		return active;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nokia.em.bts.rp.master.connection.BtsNotificationListener#
	 * btsNotificationReceived(com.nokia.em.bts.rp.master.message.BtsMessage)
	 */
	@Override
	public void btsNotificationReceived(BtsMessage notification) {
		//don't do anything
	}
	
	/**
	 * Log and exception texts selected by index: 0 and 1 in execute, 2 and 3 in start, 4 and 5 in
	 * awaitState.
	 */
	private static final String messages[] = new String[] { "#Z91\uCD15\uE820\u46BB\uB90A\uA7FF\uD2DB\u1849\uE34A\u82B5\uFBCF\u9E9F\uD4D5\u0CD1\u7D24\uE6D1\u55E9\uCC51\uF6B0\uAF8B\uF52F\u7612\uA8AF\u1EBB\uBCC5\uBA06\uD5B4\uD27A\uED94\uCF9F\u233E\uFCCC\uB82D\uB56A\u4A5E\uA62B\u6287\uE29C", "#O\"?\uC4A1\u9189\uE1B7\u68A2\uB03C\u3006\uD7EB\u285D\u354B\u19BB\uEAAE\uFC32\uC6EC\uC19C\u7971\u5460\uE373\u8BCF\uC7DF\uEC1F\u3CAC\u9205\u9047\uB23F\u96C2", "#Z9+\uF53A\uBCA6\uCD0A\uDDEB\uCBE9\uF249\uD824\u69F4\uA987\u6B2F\u1250\u4159\uBBCF\uB86E\uE210\uCCA1\u307A\uAA13\u02A5\u4AF6\uA48F\uF11E\uC140\u6093\uECCE\u78F9\u1180\uB4C9\uA441\u95A7\uC946\uB7DB\u16D1\uBCD9it!C\u3AF4", "#]$~\u84CF\uED1C\uB818\uBAE3\u3875\uE3B0\uEF67\u68CF\uF50C\uCFA6\u3F12\uCE1A\uBBE9\u1994\u33FE\uE7EE\uF9C3\u0AA8\u3210\u7408\uCEC2\u19A0\uBC9F\uC906\uE3AC\uD251\u9CE0\uE0E9\u7B34\u7B86\uD9C8\u8514Q\u44A1\u30DA\uB173", "#O\"'\uB0C7\uA15D\uE41E\uF43C\uACC7\u4AAF\uAB0B\u0BED\uEAD6\uDBED\uCEC6\uFA75\uC0AB\uD81A\uB3BE\uE3AA\uFF26\uA89C\uB32C\uC7B3\uC991\uC77D\uCCA5\u1B5C\uB992\uF712\uDAB5\u959A\u79C6\uDAA1\uB8CF\uA32E\uC81D\uD282\u2742v|Ql", "#O\"*\uB699\uD3B7\uBFC7\uEE5D\uFEAD\uF849\u4DFD\uFFAA\uD6D7\u1EFA\u3F77Ys\u730A\u47EE\u9D12\u4C0C\u62FA\uB121\uE227\u533A\uC804\uDC89\u5AAA\uD85B\u0EE1\u0BCE\uAD6B\u6BF2\u0B38\uA6DD\uABBA\u1489\uBC7B\u24B6\uC186\u9756Z[g'" };

	/**
	 * Runs the scenario in a separate thread.
	 */
	private class ScenarioRunner extends AsyncTask {
		final HardwareManagementScenario scenario;

		ScenarioRunner(HardwareManagementScenario parent) {
			scenario = parent;
		}

		/**
		 * Runs on the AsyncTask thread, and the boolean from execute is returned boxed as the task
		 * result.
		 */
		@Override
		protected Object execute() {
			return scenario.execute();
		}
	}
}
