/*
 * Drives a hardware activate and deactivate exchange with one BTS over a BtsConnection and reports
 * each outcome to a HwCommandSink. start() marks the scenario started and runs activate() on an
 * ActivateTask, while stop() runs deactivate() on a DeactivateTask. activate() creates a
 * connection scenario and keeps its id in scenarioId, and deactivate() sends and waits on that
 * same id, so it relies on an earlier activation. The started flag is cleared by a failed
 * activation or a finished deactivation, which lets start() be called again.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CreateScenarioMessage2;
import com.nokia.em.bts.coreasset.message.DeactivateMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import org.apache.log4j.Logger;

public class HwCommandScenario implements Scenario {

	private BtsConnection connection;

	private HwCommandSink callback;

	private int scenarioId;

	/**
	 * Set by start() before the task runs, so a second start() throws; cleared only on activate()
	 * failure paths and on deactivate() completion.
	 */
	private boolean started;

	private int btsNumber;

	private Logger logger;

	public HwCommandScenario(BtsConnection connection, HwCommandSink callback, int btsNumber) {
		initialize(connection, callback, btsNumber);
	}

	public HwCommandScenario(BtsConnection connection, HwCommandSink callback, int btsNumber, BtsMessage.NodeType targetType) {
		this(connection, callback, btsNumber);
		this.targetType = targetType;
	}

	/**
	 * Field initializers run before the constructor bodies, so the four-argument constructor
	 * overwrites this BTS default after delegating; only deactivate() puts it into a message.
	 */
	private BtsMessage.NodeType targetType = BtsMessage.NodeType.BTS;

	private void initialize(BtsConnection connection, HwCommandSink callback, int btsNumber) {

		logger = Logger.getLogger(this.getClass());

		this.connection = connection;
		this.callback = callback;
		this.btsNumber = btsNumber;
		started = false;
	}

	@Override
	public void start() {
		if (started) {
			throw new IllegalStateException(messages[0]);
		}
		started = true;
		new ActivateTask(this).start();
	}

	@Override
	public boolean stop() {
		// Returns true at once without waiting; the real outcome reaches the callback from the
		// task.
		new DeactivateTask(this).start();
		return true;
	}

	protected Object deactivate() {
		int mode = HwManagementState.Flags.mode;

		final DeactivateMessage msg = new DeactivateMessage(scenarioId, btsNumber, targetType);
		connection.sendToBTS(msg);
		final BtsMessage response = connection.receiveFromBTS(scenarioId, 60000);

		// Example: a failed ResponseMessage with mode 1 gives onDeactivationError, then
		// onDeactivated, deletes the scenario and returns true; with mode 0 it stops after the
		// error and the scenario stays.
		if (response instanceof ResponseMessage) {
			final ResponseMessage rm = (ResponseMessage) response;
			if (!rm.isSuccess()) {
				callback.onDeactivationError(btsNumber, rm.getErrorCode());
				if (mode == 0) {
					return false;
				}
			}
			callback.onDeactivated(btsNumber);
			connection.deleteScenario(scenarioId);
			started = false;
			return true;
		}
		// A nack reports CODE_68; with a nonzero mode it then also falls into the CODE_28 report
		// below.
		if (response instanceof NackMessage) {
			callback.onDeactivationError(btsNumber, HwCommandSink.CODE_68);
			if (mode == 0) {
				return false;
			}
		}
		// Any other reply, or null, ends here with CODE_28 and false, and the scenario is not
		// deleted.
		logger.error(messages[1]);
		callback.onDeactivationError(btsNumber, HwCommandSink.CODE_28);
		return false;
	}

	protected Object activate() {
		int mode = HwManagementState.Flags.mode;

		// No scenario is created on this path: CODE_85 is reported, yet true is returned and
		// started stays set.
		if (CoreAssetFactory.isSnapshotMode()) {
			logger.debug(messages[2]);
			callback.onActivationError(btsNumber, HwCommandSink.CODE_85);
			return true;
		}

		// Start activate process
		scenarioId = connection.createScenario();
		final CreateScenarioMessage2 msg = new CreateScenarioMessage2(scenarioId, btsNumber);
		connection.sendToBTS(msg);
		final BtsMessage response = connection.receiveFromBTS(scenarioId, 60000);

		if (response instanceof ResponseMessage) {
			final ResponseMessage rm = (ResponseMessage) response;
			// A failed reply is reported, and a nonzero mode still lets onActivated follow; on
			// success the scenario stays open for deactivate().
			boolean proceed = rm.isSuccess();
			if (!proceed) {
				callback.onActivationError(btsNumber, rm.getErrorCode());
				proceed = mode != 0;
			}
			if (proceed) {
				callback.onActivated(btsNumber);
				return true;
			}
		} else {
			// A nack reports CODE_68 and is followed by the CODE_28 report only when mode is
			// nonzero; anything else, including null, gets CODE_28 alone.
			boolean reportTimeout = true;
			if (response instanceof NackMessage) {
				callback.onActivationError(btsNumber, HwCommandSink.CODE_68);
				reportTimeout = mode != 0;
			}
			if (reportTimeout) {
				logger.error(messages[3]);
				callback.onActivationError(btsNumber, HwCommandSink.CODE_28);
			}
		}

		// Every failed activation releases the scenario again
		started = false;
		connection.deleteScenario(scenarioId);
		return false;
	}

	private static final String[] messages;

	// The strings are stored XOR-encoded and decoded once at class load
	static {
		String[] encoded = { "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			while (position < chars.length) {
				int key;
				// The key cycles over five values by position, e.g. position 7 takes 7 % 5 = 2,
				// key 75.
				switch (position % 5) {
				case 0:
					key = 99;
					break;
				case 1:
					key = 80;
					break;
				case 2:
					key = 75;
					break;
				case 3:
					key = 45;
					break;
				default:
					key = 21;
					break;
				}
				chars[position] = (char) (chars[position] ^ key);
				position++;
			}
			decoded[index] = new String(chars).intern();
		}
		messages = decoded;
	}

	public BtsMessage.NodeType getTargetType() {
		return targetType;
	}

	public void setTargetType(BtsMessage.NodeType targetType) {
		this.targetType = targetType;
	}

}
