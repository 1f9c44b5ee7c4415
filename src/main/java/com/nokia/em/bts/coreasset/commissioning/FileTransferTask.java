/*
 * Commissions a file on the BTS. It starts a file transfer session with the file's parent
 * directory and sends a TransferRequest describing the file. It then expects an acknowledgement
 * followed by an AssetStatusMessage. When that succeeds and sendParseRequest is set, it sends an
 * InterruptRequest, guarded by a ScenarioInterruptListener watchdog on TaskTimer. The reply is
 * mapped to commissioning completion or error. All BTS messages use one scenario created at the
 * start. Listener callbacks report transfer errors separately from commissioning errors, and
 * cleanup logs the cause of an ExecutionException reported by getResult.
 */
package com.nokia.em.bts.coreasset.commissioning;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AssetStatusMessage;
import com.nokia.em.bts.coreasset.message.TransferRequest;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferSession;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.InterruptRequest;
import com.nokia.em.bts.rp.master.message.NackResponse;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.poseidon.util.timer.TaskTimer;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * It transfers a file to the BTS over an FTP session and optionally sends the interrupt request afterwards.
 */
class FileTransferTask extends AsyncTask {
	/**
	 * Log texts filled by the static initializer with keys 71, 74, 5, 33 and 90 by position;
	 * execute uses entries 0 to 7 and cleanup entry 8.
	 */
	private static final String[] messages;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			int index = 0;
			// XOR decoding; the first character is always processed
			while (index < chars.length) {
				int key;
				// Example: index 9 gives 9 % 5 = 4 and falls to the default key 90.
				switch (index % 5) {
				case 0:
					key = 71;
					break;
				case 1:
					key = 74;
					break;
				case 2:
					key = 5;
					break;
				case 3:
					key = 33;
					break;
				default:
					key = 90;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			decoded[i] = new String(chars).intern();
		}
		messages = decoded;
	}

	/**
	 * Listener notified about the commissioning progress.
	 */
	private final CommissioningListener commissioningListener;

	/**
	 * It contains information about the FTP data.
	 */
	private final FileTransferInfo ftpTransferInfo;

	/**
	 * The FileTransferListener implementation - used to signalize end of file
	 * transfer.
	 */
	private final FileTransferListener2 fileTransferListener;

	/**
	 * When false, execute returns after onTransferCompleted without sending the InterruptRequest.
	 */
	private final boolean sendParseRequest;

	/**
	 * The file commissioning service reference.
	 */
	final FileCommissioningService service;

	/**
	 * Default file transfer task constructor.
	 *
	 * @param service
	 *            - FileCommissioningService reference.
	 *
	 * @param commissioningListener
	 *            - CommissioningListener reference.
	 * @param ftpTransferInfo
	 *            - It contains information about the ftp data.
	 * @param fileTransferListener
	 *            - The FileTransferListener implementation - used to signalize
	 *            end of file transfer.
	 */
	FileTransferTask(final FileCommissioningService service,
			final CommissioningListener commissioningListener,
			final FileTransferInfo ftpTransferInfo,
			final FileTransferListener2 fileTransferListener,
			final boolean sendParseRequest) {
		super();
		this.service = service;
		this.commissioningListener = commissioningListener;
		this.ftpTransferInfo = ftpTransferInfo;
		this.fileTransferListener = fileTransferListener;
		this.sendParseRequest = sendParseRequest;
	}

	/**
	 * Returns true for snapshot mode, for a transfer without the interrupt step, and for a nack
	 * with code 34; every other outcome returns false.
	 */
	@Override
	protected Object execute() throws Exception {
		// Reports transfer error 85 and returns true before any scenario or session exists.
		if (CoreAssetFactory.isSnapshotMode()) {
			commissioningListener.onTransferError(85);
			service.logger.debug(messages[7]);
			return true;
		}

		int scenarioId = service.connection.createScenario();

		// The parent directory goes to session.start and the name becomes the requested file name;
		// a path with no parent gives null to session.start.
		File input = new File(ftpTransferInfo.getPath());

		FileTransferSession session = service.connection
				.getFileTransferFactory().createSession();
		session.start(fileTransferListener, input.getParent());
		// Caller-supplied host and password are overwritten with the session's values before the
		// request is built.
		ftpTransferInfo.setHost(session.getHost());
		ftpTransferInfo.setPassword(session.getPassword().toCharArray());
		ftpTransferInfo.setFileName(input.getName());

		// For a port other than 21, the port is appended to the file name to form the display
		// name, so a.bin on port 2121 gives a.bin2121. If reading the port throws, the scenario is
		// deleted and transfer error 300 is reported.
		try {
			int port = session.getPort();
			if (port != 21) {
				ftpTransferInfo.setDisplayName(ftpTransferInfo.getFileName() + port);
			}
		} catch (Exception ex) {
			service.connection.deleteScenario(scenarioId);
			commissioningListener.onTransferError(300);

			return false;
		}

		TransferRequest transferRequest;
		BtsMessage response;
		// Built after the session values are copied in, so the request carries the updated host,
		// password and file name.
		transferRequest = new TransferRequest(scenarioId, false, ftpTransferInfo);
		service.connection.sendToBTS(transferRequest);
		response = service.connection.receiveFromBTS(scenarioId);

		if (response instanceof ResponseMessage) {
			ResponseMessage transferResponse = (ResponseMessage) response;
			// The session is closed only after the second message is received, so it stays open
			// while that message is awaited.
			if (transferResponse.isSuccess()) {
				BtsMessage assetStatus;
				assetStatus = service.connection.receiveFromBTS(scenarioId);
				session.close();

				if (assetStatus instanceof AssetStatusMessage) {
					AssetStatusMessage assetStatusMessage;
					assetStatusMessage = (AssetStatusMessage) assetStatus;
					// Any status other than 36 is reported as transfer error 301.
					if (assetStatusMessage.getStatus() != 36) {
						commissioningListener.onTransferError(301);
						return false;
					}
				} else {
					service.logger.error(messages[0]);

					commissioningListener.onTransferError(28);

					return false;
				}

				// Transfer completion is reported before the optional interrupt step, so any
				// commissioning callback comes after it.
				commissioningListener.onTransferCompleted();
				if(sendParseRequest==false){
					service.logger.debug(messages[6]);
					service.connection.deleteScenario(scenarioId);
					return true;
				}
				InterruptRequest interruptRequest = new InterruptRequest(scenarioId);

				// start watchdog timeout
				ScenarioInterruptListener interruptListener;
				// Scheduled before sending so that it calls interruptScenario on this scenario if
				// it fires while the reply is still awaited; it is cancelled right after the reply
				// is received.
				interruptListener = new ScenarioInterruptListener(this,
						scenarioId);
				TaskTimer.getInstance().schedule(interruptListener,
						60000L, false, 1);
				service.connection.sendToBTS(interruptRequest);
				response = service.connection.receiveFromBTS(scenarioId);
				// stop timer if still running
				TaskTimer.getInstance().cancel(interruptListener);
				// The scenario is deleted before the reply is inspected, so none of the outcomes
				// below needs to delete it.
				service.connection.deleteScenario(scenarioId);

				// A NackResponse with code 34 counts as successful commissioning; any other code
				// goes to onCommissioningError unchanged.
				if (response instanceof NackResponse) {
					NackResponse nack = (NackResponse) response;
					if (nack.getErrorCode() == 34) {
						commissioningListener.onCommissioningCompleted();
						return true;
					}
					commissioningListener.onCommissioningError(nack.getErrorCode());
					return false;
				}
				if (response == null) {
					service.logger.debug(messages[1]);
					commissioningListener.onCommissioningError(68);
					return false;
				}
			} else {
				// The BTS error code is only logged; the listener receives transfer error 302.
				session.close();
				service.logger.debug(messages[4] + transferResponse.getErrorCode());
				service.connection.deleteScenario(scenarioId);
				commissioningListener.onTransferError(302);
				return false;
			}
		} else {
			// A first reply that is not a ResponseMessage, including null, reports transfer error
			// 28.
			session.close();
			service.logger.error(messages[2]);
			service.connection.deleteScenario(scenarioId);
			commissioningListener.onTransferError(28);
			return false;
		}

		// Reached only when the interrupt reply is non-null and not a NackResponse; its class is
		// logged.
		service.logger.error(messages[5] + response.getClass() + messages[3]);
		commissioningListener
		.onCommissioningError(28);
		return false;
	}

	/**
	 * When getResult throws ExecutionException, its cause is logged with entry 8.
	 */
	@Override
	protected void cleanup() {
		try {
			getResult();
		} catch (ExecutionException executionException) {
			Throwable cause;
			cause = executionException.getCause();
			service.logger.error(messages[8], cause);
		}
	}
}
