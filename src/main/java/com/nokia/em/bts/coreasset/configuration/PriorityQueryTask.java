/*
 * Sends one priority request to the BTS as an asynchronous task. execute maps the priority to an
 * action code, opens a scenario and sends a CoreAssetControl. It then reads two replies on that
 * scenario: a ResponseMessage that accepts or rejects the request, and an AssetStatusMessage with
 * the result. The listener hears about acceptance, rejection and failures as they happen. cleanup
 * waits for the owner's hardware and calls onCompleted only when execute returned true.
 */
package com.nokia.em.bts.coreasset.configuration;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AssetStatusMessage;
import com.nokia.em.bts.coreasset.message.CoreAssetControl;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class PriorityQueryTask extends AsyncTask {

	@Override
	protected void cleanup() {
		// getResult is cast to Boolean, so every normal exit of execute returns a Boolean. Any
		// exception here, including one from waitForHardware, is logged and reported as failure
		// 30.
		try {
			owner.waitForHardware();
			if ((Boolean)getResult()) {
				listener.onCompleted();
			}
		} catch (Exception e) {
			owner.logger.error(texts[0], e);
			listener.onFailed(30);
		}
	}

	@Override
	protected Object execute() {
		// In snapshot mode nothing is sent. The listener gets 85, and cleanup sees false, so
		// onCompleted is never called.
		if (CoreAssetFactory.isSnapshotMode()) {
			owner.logger.debug(texts[2]);
			listener.onFailed(85);
			return false;
		}

		int scenarioId = owner.btsConnection.createScenario();

		// Create CoreAssetControl message and send it to the BTS
		int action;
		// Only priorities 49, 50 and 63 are accepted, and they map to actions 69, 32 and 70; for
		// example, priority 50 sends action 32. Any other value throws IllegalArgumentException
		// with the value appended.
		switch (intPriority) {
		case 49:
			action = 69;
			break;
		case 50:
			action = 32;
			break;
		case 63:
			action = 70;
			break;
		default:
			throw new IllegalArgumentException(texts[1] +
					intPriority);
		}
		// Passes 13 where the update task passes 12, and also names NodeType.BTS as the target.
		CoreAssetControl request = new CoreAssetControl(scenarioId, owner.getId(),
				13, action, BtsMessage.NodeType.BTS);
		owner.btsConnection.sendToBTS(request);

		// receive response message
		BtsMessage msg = owner.btsConnection.receiveFromBTS(scenarioId);
		if (msg instanceof ResponseMessage) {
			ResponseMessage response = (ResponseMessage) msg;
			if (response.isSuccess()) {
				listener.onAccepted();
			} else {
				listener.onRejected(response.getErrorCode());
				// A rejection deletes the scenario without waiting for hardware here; cleanup
				// still waits afterwards.
				owner.btsConnection.deleteScenario(scenarioId);
				return false;
			}
		} else {
			owner.btsConnection.deleteScenario(scenarioId);
			owner.waitForHardware();
			// A null reply reports 87, and a reply of any other type reports 28.
			listener.onFailed((msg == null) ? 87 : 28);
			return false;
		}


		// receive result message
		msg = owner.btsConnection.receiveFromBTS(scenarioId);
		if (msg instanceof AssetStatusMessage) {
			AssetStatusMessage configMsg = (AssetStatusMessage) msg;
			int status = configMsg.getStatus();

			// The scenario is released before the status is checked, so both outcomes free it.
			owner.btsConnection.deleteScenario(scenarioId);

			// Check if everything was ok
			if (status == 36) {
				return true;
			} else {
				owner.waitForHardware();
				listener.onFailed(status);
				return false;
			}
		}		
		// Reached when the result reply is null or of the wrong type, using the same 87/28 codes
		// as the acknowledgement step.
		owner.btsConnection.deleteScenario(scenarioId);
		owner.waitForHardware();
		listener.onFailed((msg == null) ? 87 : 28);
		return false;
	}

	final CoreAssetConfiguration owner;
	private final int intPriority;
	private final ConfigListener2 listener;

	PriorityQueryTask(CoreAssetConfiguration owner, ConfigListener2 listener, int priority) {
		this.owner = owner;
		this.listener = listener;
		intPriority = priority;
	}

	private static final String[] texts;
	static {
		texts = new String[3];
		texts[0] = decode("");
		texts[1] = decode("");
		texts[2] = decode("");
	}

	// Reverses the XOR encoding of the string constants
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		// Same position-based XOR as above with masks 35, 121, 20, 76 and 87. For example, index 6
		// gives 6 % 5 = 1 and mask 121.
		for (int k = 0; k < chars.length; k++) {
			int mask;
			switch (k % 5) {
			case 0:
				mask = 35;
				break;
			case 1:
				mask = 121;
				break;
			case 2:
				mask = 20;
				break;
			case 3:
				mask = 76;
				break;
			default:
				mask = 87;
				break;
			}
			chars[k] = (char) (chars[k] ^ mask);
		}
		return new String(chars).intern();
	}
}
