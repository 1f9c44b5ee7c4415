package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import org.apache.log4j.Logger;
import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ScenarioUpdateMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

/**
 * HardwareManagement scenario called to produce/reload HM into BTS
 */
public class HwConfigScenario implements Scenario {

	/**
	 * Encoded message texts, decoded once when the class is loaded.
	 */
	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	/**
	 * Reference to logger object. Used for logging current actions.
	 */
	private Logger logger;

	/**
	 * Holds reference to core asset scenario callback object. Used in order to
	 * notify core asset on scenario states (error, done).
	 */
	private ScenarioCallback callback;

	/**
	 * Current object's scenario id. Each scenario has unique id.
	 */
	private int scenarioId;

	/**
	 * Holds reference to current connection that is used in order to send
	 * request.
	 */
	private BtsConnection connection;

	/**
	 * Content to reproduce
	 */
	private HwManagementScenario2 config;

	/**
	 * Represents whether current object is running or not.
	 */
	boolean running;

	/**
	 * Indicates from which node message should be addressed. By default BTS.
	 */
	private BtsMessage.NodeType messageSource = BtsMessage.NodeType.BTS;

	/**
	 * Decodes an encoded message text.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 61;
				break;
			case 1:
				key = 17;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 81;
				break;
			default:
				key = 3;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Constructor that creates hardware management scenario object with
	 * specific BTS connection, scenario callback and configuration data.
	 * 
	 * @param connection
	 *            Reference to current connection that should be used in order
	 *            to communicate with RP.
	 * @param callback
	 *            Reference to core asset scenario callback object that should
	 *            be used in order to notify core asset on scenario states
	 *            (error, done).
	 * @param config
	 *            data to reproduce on BTS
	 */
	public HwConfigScenario(BtsConnection connection, ScenarioCallback callback,
			HwManagementScenario2 config) {

		// Setup log4j logger.
		this.logger = Logger.getLogger(this.getClass());

		// Store relevant data.
		this.connection = connection;
		this.callback = callback;
		this.config = config;
	}

	public HwConfigScenario(BtsConnection connection, ScenarioCallback callback,
			HwManagementScenario2 config, BtsMessage.NodeType messageSource) {
		this(connection, callback, config);
		this.messageSource = messageSource;
	}

	/**
	 * Implements start method of Scenario interface; Used in order to start
	 * this scenario. Method throws an exception if scenario is already running.
	 */
	@Override
	public void start() {

		// Check whether scenario is running.
		if (this.running) {
			// Throw error.
			throw new IllegalStateException(strings[0]);
		}

		// Set running state to true.
		this.running = true;

		// Create asynchronous subtask based on hardware management
		// scenario task and start it.
		new HwConfigScenarioTask(this).start();
	}

	/**
	 * Nothing to stop: the request runs to its end. Always returns true.
	 */
	@Override
	public boolean stop() {
		return true;
	}

	/**
	 * Used in order to execute current hardware management scenario. Scenario
	 * callback is notified about the resulting status. Always returns true.
	 */
	protected Object execute() {

		// Check with core asset mode.
		if (CoreAssetFactory.isSnapshotMode()) {
			// Set log entry.
			this.logger.debug(strings[2]);

			// Return success.
			return true;
		}

		// Create new scenario on connection.
		this.scenarioId = this.connection.createScenario();

		// Create request message based on request data.
		ScenarioUpdateMessage requestMessage = new ScenarioUpdateMessage(
				this.scenarioId, this.config, messageSource);

		// Send request on connection.
		this.connection.sendToBTS(requestMessage);

		// Receive response object from scenario, with special time-out
		// specified.
		BtsMessage response = this.connection.receiveFromBTS(this.scenarioId,
				60000L);

		// Check whether scenario returned response message.
		if (response instanceof ResponseMessage) {

			// Typecast given response to internal status message wrapper
			// object.
			ResponseMessage responseMessage = (ResponseMessage) response;

			// Check whether request has finished successfully.
			if (responseMessage.isSuccess()) {

				// Notify scenario callback that scenario has finished.
				this.callback.onComplete();
			} else {

				// Notify scenario has finished with fail.
				this.callback.onError(responseMessage.getErrorCode());
			}
		} else
		// Check whether NACK message has been received:
		if (response instanceof NackMessage) {
			// Notify scenario has finished with fail
			// (by providing appropriate error code).
			this.callback.onError(68);
		} else
		// Check whether an unexpected message has been received.
		if (response != null) {
			// Set log entry.
			this.logger.error(strings[3]);

			// Notify scenario has finished with fail
			// (by providing appropriate error code).
			this.callback.onError(28);
		} else {
			// No value returned at all (timeout); set log entry.
			this.logger.error(strings[1]);

			// Notify scenario has finished without a reply.
			this.callback.onError(87);
		}

		this.running = false;
		// Delete created scenario from connection.
		this.connection.deleteScenario(this.scenarioId);

		// Return sucess.
		return true;
	}

	public BtsMessage.NodeType getMessageSource() {
		return messageSource;
	}

	public void setMessageSource(BtsMessage.NodeType messageSource) {
		this.messageSource = messageSource;
	}
}
