package com.nokia.em.bts.coreasset.configuration;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CoreAssetConfig;
import com.nokia.em.bts.coreasset.message.CoreAssetControl;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class PriorityQueryTask extends AsyncTask {

	@Override
	protected void onDone() {
		try {
			owner.waitForHardware();
			if ((Boolean)getResult()) {
				listener.onSuccess();
			}
		} catch (Exception e) {
			owner.logger.error(texts[0], e);
			listener.onFailure(30);
		}
	}

	@Override
	protected Object compute() {
		if (CoreAssetFactory.isSnapshotMode()) {
			owner.logger.debug(texts[2]);
			listener.onFailure(85);
			return false;
		}

		int scenarioId = owner.connection.createScenario();

		// Create CoreAssetControl message and send it to the BTS
		int action;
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
		CoreAssetControl request = new CoreAssetControl(scenarioId, owner.getId(),
				13, action, BtsMessage.NodeType.BTS);
		owner.connection.sendToBTS(request);

		// receive response message
		BtsMessage msg = owner.connection.receiveFromBTS(scenarioId);
		if (msg instanceof ResponseMessage) {
			ResponseMessage response = (ResponseMessage) msg;
			if (response.isAccepted()) {
				listener.onRequestAccepted();
			} else {
				listener.onRequestRejected(response.getReason());
				owner.connection.deleteScenario(scenarioId);
				return false;
			}
		} else {
			owner.connection.deleteScenario(scenarioId);
			owner.waitForHardware();
			listener.onFailure((msg == null) ? 87 : 28);
			return false;
		}


		// receive result message
		msg = owner.connection.receiveFromBTS(scenarioId);
		if (msg instanceof CoreAssetConfig) {
			CoreAssetConfig configMsg = (CoreAssetConfig) msg;
			int status = configMsg.getStatus();

			owner.connection.deleteScenario(scenarioId);

			// Check if everything was ok
			if (status == 36) {
				return true;
			} else {
				owner.waitForHardware();
				listener.onFailure(status);
				return false;
			}
		}		
		owner.connection.deleteScenario(scenarioId);
		owner.waitForHardware();
		listener.onFailure((msg == null) ? 87 : 28);
		return false;
	}

	final CoreAssetConfiguration owner;
	private final int intPriority;
	private final ConfigListener2 listener;

	PriorityQueryTask(CoreAssetConfiguration owner, ConfigListener2 l, int p) {
		this.owner = owner;
		listener = l;
		intPriority = p;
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
