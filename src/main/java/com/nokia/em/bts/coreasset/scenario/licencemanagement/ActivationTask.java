/*
 * Runs one licence activation against the node. It opens a file-transfer session over the licence
 * file's directory, sends a scenario request with the transfer details, then waits for an
 * acknowledgement and a final result code, turning each outcome into a callback call. In snapshot
 * mode it skips all network work and reports status 10. execute returns true only in snapshot mode
 * or on result code 36.
 */
package com.nokia.em.bts.coreasset.scenario.licencemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ResultCodeMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferSession;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.io.File;

class ActivationTask extends AsyncTask {

	final ActivationScenario scenario;
	/**
	 * Stays -1 until createScenario returns, so cleanup passes -1 when execute ended before that
	 * call.
	 */
	int scenarioId = -1;

	/**
	 * Log texts picked by array index, each decoded once when the class loads.
	 */
	private static final String messages[] = {
			decode(""),  //  0
			decode(""),  //  1
			decode(""),  //  2
			decode(""),  //  3
			decode(""),  //  4
			decode(""),  //  5
			decode(""),  //  6
			decode(""),  //  7
			decode(""),  //  8
	};

	ActivationTask(ActivationScenario scenario) {
		this.scenario = scenario;
	}

	@Override
	protected Object execute() {
		if (CoreAssetFactory.isSnapshotMode()) {
			scenario.logger.debug(messages[2]);
			scenario.callback.onStatus(scenario.licencePath, 10);
			return true;
		}

		try {
			String localIPAddress = scenario.connection.getLocalIPAddress();
			File fileToTransfer = new File(scenario.licencePath);
			scenarioId = scenario.connection.createScenario();

			FileTransferSession fileTransferSession = scenario.connection.getFileTransferFactory().createSession();
			FileTransferListener fileTransferListener = new FileTransferListener();
			// The session serves the licence file's parent directory, while the transfer info
			// below carries only the bare file name.
			fileTransferSession.start(fileTransferListener,
					fileToTransfer.getParent());

			FileTransferInfo fileTransferInfo = new FileTransferInfo(
					fileToTransfer.getName(),
					localIPAddress,
					fileTransferSession.getUserName(),
					fileTransferSession.getPassword().toCharArray());

			int port;
			try {
				port = fileTransferSession.getPort();
				// a port other than 21 is appended to the host
				if (port != 21) {
					fileTransferInfo.setHost(fileTransferInfo.getHost() + "" + port);
				}
			} catch (Exception e) {
				scenario.callback.onStatus(scenario.licencePath, 6);
				scenario.logger.error(messages[5], e);
				return false;
			}

			// send request for activating liceces
			ScenarioRequestMessage scenarioRequestMessage = new ScenarioRequestMessage(scenarioId, fileTransferInfo, scenario.btsType);
			scenario.connection.sendToBTS(scenarioRequestMessage);

			// wait for response for requested activation
			BtsMessage message = scenario.connection.receiveFromBTS(scenarioId);
			// Any other reply type, including null, is logged as an error and reported as status
			// 5.
			if (message instanceof ResponseMessage) {
				ResponseMessage responseMessage = (ResponseMessage) message;
				if (responseMessage.isSuccess()) {
					// onStarted fires only after the node accepts the request, and the same
					// scenario id is then used to wait for the completion report.
					scenario.callback.onStarted(scenario.licencePath);
					// wait for scenario completition report
					message = scenario.connection.receiveFromBTS(scenarioId);

					if (message instanceof ResultCodeMessage) {
						ResultCodeMessage resultCodeMessage = (ResultCodeMessage) message;
						int result = resultCodeMessage.getCode();
						// 36 is the only success code, and the session is closed before returning
						// true.
						if (result == 36) {
							scenario.callback.onSucceeded(scenario.licencePath);
							fileTransferSession.close();
							return true;
						}

						// Known failure codes map to fixed statuses; for example, result 80 gives
						// status 4. Any unlisted code is logged with its value and gives status 5.
						if (result == 77) {
							scenario.callback.onStatus(scenario.licencePath, 1);
						} else if (result == 79) {
							scenario.callback.onStatus(scenario.licencePath, 3);
						} else if (result == 80) {
							scenario.callback.onStatus(scenario.licencePath, 4);
						} else if (result == 82) {
							scenario.callback.onStatus(scenario.licencePath, 7);
						} else if (result == 83) {
							scenario.callback.onStatus(scenario.licencePath, 8);
						} else if (result == 139) {
							scenario.callback.onStatus(scenario.licencePath, 12);
						} else {
							scenario.logger.debug(messages[7] + result + messages[1]);
							scenario.callback.onStatus(scenario.licencePath, 5);
						}

						fileTransferSession.close();
						return false;
					}
					// A completion reply that is not a ResultCodeMessage, or is null, gives status
					// 5 with its class logged.
					scenario.callback.onStatus(scenario.licencePath, 5);
					scenario.logger.debug(messages[0] + (message == null ? null : message.getClass()) + messages[8]);
					fileTransferSession.close();
					return false;
				}
				// A negative acknowledgement goes to onRejected, and the node's reason is logged.
				scenario.callback.onRejected(scenario.licencePath);
				scenario.logger.debug(messages[3] + responseMessage.getReason());
				return false;
			}
			scenario.logger.error(messages[4]);
			scenario.callback.onStatus(scenario.licencePath, 5);
			return false;

		} catch (Exception e) {
			scenario.logger.error(messages[6] + e.getMessage());
			scenario.callback.onStatus(scenario.licencePath, 9);
		}
		return false;
	}

	@Override
	protected void cleanup() {
		scenario.connection.deleteScenario(scenarioId);
	}

	// string constants are stored XOR-encoded
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Uses the same index-modulo-5 cycling as ActivationScenario.decode but with different
			// keys, so encoded strings do not carry over between the two classes.
			switch (i % 5) {
			case 0:
				key = 102;
				break;
			case 1:
				key = 57;
				break;
			case 2:
				key = 21;
				break;
			case 3:
				key = 78;
				break;
			default:
				key = 17;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
