package com.nokia.em.bts.coreasset.scenario.licencemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ErrorCodeMessage;
import com.nokia.em.bts.coreasset.message.LicenceRequestMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class LicenceTask extends AsyncTask {
	int scenarioId = -1;
	final LicenceScenario scenario;

	LicenceTask(LicenceScenario scenario) {
		super();
		this.scenario = scenario;
	}

	protected Object run() {
		boolean flag = LicenceScenario2.flag;

		if (CoreAssetFactory.isSnapshotMode()) {
			scenario.logger.debug(messages[0]);
			scenario.licenceHandler.onLicenceFailure(scenario.licenceKey, 10);
			return true;
		}
		
		// Start activate process
		scenarioId = scenario.connection.createScenario();

		LicenceRequestMessage request = new LicenceRequestMessage(scenarioId, scenario.licenceKey, scenario.targetType);
		scenario.connection.sendToBTS(request);

		BtsMessage response = scenario.connection.receiveFromBTS(scenarioId);
		
		if (response instanceof ErrorCodeMessage) {
			// Map the returned code to the matching callback
			final int code = ((ErrorCodeMessage) response).getCode();
			if (code == 36) {
				scenario.logger.debug(messages[4]);
				scenario.licenceHandler.onLicenceActivated(scenario.licenceKey);
				return true;
			}

			if (code == 82) {
				scenario.logger.debug(messages[2]);
				scenario.licenceHandler.onLicenceFailure(scenario.licenceKey, 7);
				if (!flag) {
					return false;
				}
			}

			if (code == 77) {
				scenario.logger.debug(messages[5]);
				scenario.licenceHandler.onLicenceFailure(scenario.licenceKey, 1);
				if (!flag) {
					return false;
				}
			}

			scenario.logger.error(messages[1]);
			scenario.licenceHandler.onLicenceFailure(scenario.licenceKey, 5);
			if (flag) {
				scenario.logger.error(messages[3]);
				scenario.licenceHandler.onLicenceFailure(scenario.licenceKey, 5);
			}

		} else {
			scenario.logger.error(messages[3]);
			scenario.licenceHandler.onLicenceFailure(scenario.licenceKey, 5);
		}
		return false;
	}

	@Override
	protected void cleanup() {
		scenario.connection.deleteScenario(scenarioId);
		scenario.started = false;
	}

	private static final String[] messages;

	// The strings are stored XOR-encoded and decoded once at class load
	static {
		String[] encoded = { "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			while (position < chars.length) {
				int key;
				switch (position % 5) {
				case 0:
					key = 66;
					break;
				case 1:
					key = 33;
					break;
				case 2:
					key = 102;
					break;
				case 3:
					key = 67;
					break;
				default:
					key = 92;
					break;
				}
				chars[position] = (char) (chars[position] ^ key);
				position++;
			}
			decoded[index] = new String(chars).intern();
		}
		messages = decoded;
	}
}
