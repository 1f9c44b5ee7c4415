/*
 * Runs one transfer for a FileTransferScenario. In test mode it only reports a status. Otherwise
 * it copies the file into a temporary directory and opens a file transfer session on the file's
 * parent directory. It then sends the BTS a ResultMessage carrying the session's host, credentials
 * and file name, and turns the BTS reply into a call on the scenario's resultListener. On every
 * return after the session is created, the session is closed and the scenario handle is deleted.
 * The result is a Boolean telling whether the transfer completed.
 */
package com.nokia.em.bts.coreasset.scenario.fileoperation;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferSession;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage2;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResultMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.poseidon.util.file.FileUtils;

import java.io.File;

/**
 * Background task that sends the file to the BTS, then processes the
 * result.
 */
class SendFileTask extends AsyncTask {
    /**
     * Supplies the connection, settings and listener, and receives localCopy and tempDir for the
     * SnapshotSaver to use.
     */
    final FileTransferScenario scenario;

    /**
     * Creates an SendFileTask.
     * 
     * @param scenario
     *            The scenario which spawned this task.
     */
    SendFileTask(FileTransferScenario scenario) {
        super();
        this.scenario = scenario;
    }

    @Override
    protected Object execute() {
        // Test mode returns before any scenario handle or session exists, so there is nothing to
        // clean up.
        if (CoreAssetFactory.isTestMode()) {
            // transfer of actual file is skipped in test mode
            scenario.logger.debug(MESSAGES[8]);
            scenario.resultListener.reportStatus(85, -1, "");
            return true;
        }
        int scenarioHandle = -1;
        FileTransferSession ftps = null;
        try {
            // the file is copied to a temporary directory first
            String toAddress = scenario.connection.getLocalIPAddress();
            File file = new File(scenario.filePath);

            // Builds the directory path from a system property, the DEFAULT_SOURCE separator and
            // the current time in milliseconds. Two tasks started in the same millisecond get the
            // same path, and the second only logs the mkdir warning.
            String copyPath = System.getProperty(MESSAGES[4])
                    + CoreAssetFactory.DEFAULT_SOURCE + System.currentTimeMillis();

            scenario.tempDir = new File(copyPath);
            if (!scenario.tempDir.mkdir()) {
                // log warning only if the directory was really not created
                scenario.logger
                        .warn(MESSAGES[2] + copyPath);
            }
            // The JVM deletes on-exit entries in reverse order of registration, so localCopy,
            // registered after this directory, is removed first and the directory is then empty.
            scenario.tempDir.deleteOnExit();

            scenario.localCopy = new File(copyPath + CoreAssetFactory.DEFAULT_SOURCE
                    + scenario.fileName);
            FileUtils.copyFile(scenario.localCopy, file);
            scenario.localCopy.deleteOnExit();

            // From here on the handle must be released with deleteScenario on every exit path.
            scenarioHandle = scenario.connection.createScenario();
            ftps = scenario.connection.getFileTransferFactory().createSession();
            // The session serves the directory that holds the original file, and ftpi names only
            // that file, not the temporary copy.
            ftps.start(new FileTransferListener(), file.getParent());
            FileTransferInfo ftpi = new FileTransferInfo(file.getName(), toAddress, ftps.getUserName(), ftps
                    .getPassword().toCharArray());
            int port = 0;
            try {
                port = ftps.getPort();
                // Port 21 leaves the host unchanged; any other port, such as 2121, is concatenated
                // onto the host string.
                if (port != 21) {
                    // append a non-default port to the address
                    ftpi.setHost(ftpi.getHost() + "" + port);
                }
            } catch (Exception e) {
                // This failure closes the session and deletes the handle but reports nothing to
                // resultListener.
                scenario.logger.error(MESSAGES[1], e);
                ftps.close();
                scenario.connection.deleteScenario(scenarioHandle);
                return false;
            }

            // build appropriate result message
            ResultMessage resultMessage;
            // A set fixedLength wins over checksumEnabled. When neither applies, the message
            // carries no checksum and no length.
            if (scenario.fixedLength != -1) {
                resultMessage = new ResultMessage(scenarioHandle, ftpi, scenario.scenarioId,
                        scenario.fixedLength);
            } else if (scenario.checksumEnabled) {
                resultMessage = new ResultMessage(scenarioHandle, ftpi, scenario.scenarioId,
                        scenario.computeChecksum(file), scenario.origin);
            } else {
                resultMessage = new ResultMessage(scenarioHandle, ftpi, scenario.scenarioId,
                        scenario.origin);
            }
            scenario.connection.sendToBTS(resultMessage);

            // Waits up to responseTimeout for the reply matching this scenario handle.
            BtsMessage response = scenario.connection.receiveFromBTS(scenarioHandle,
                    scenario.responseTimeout);
            // The handle is released before the reply is inspected, so the branches below only
            // need to close the session.
            scenario.connection.deleteScenario(scenarioHandle);
            if (response instanceof BtsMessage2) {
                BtsMessage2 m = (BtsMessage2)response;
                int resultCode = m.getResultCode();
                // Only result code 36 counts as completion; any other BtsMessage2 code is passed
                // to reportStatus together with its detail code and text.
                if (resultCode == 36) {
                    scenario.resultListener.reportCompletion(scenario.filePath, m.getDetailCode(), m.getDetailText());
                    ftps.close();
                    scenario.logger
                            .debug(MESSAGES[3] + scenario.filePath);
                    return true;
                }
                scenario.logger.debug(MESSAGES[0] + resultCode);
                scenario.resultListener.reportStatus(resultCode, m.getDetailCode(), m.getDetailText());
                ftps.close();
                return false;
            }
            if (response instanceof NackMessage) {
                scenario.logger.warn(MESSAGES[6]);
                scenario.resultListener.reportStatus(68, -1, "");
                ftps.close();
                return false;
            } else {
                scenario.logger
                        .error(MESSAGES[5]);
                scenario.resultListener.reportStatus(28, -1, "");
                ftps.close();
                return false;
            }
        } catch (Exception e) {
            // Any exception from the copy, checksum, send or receive steps is reported as status
            // 30. The null and -1 checks release only what was actually acquired.
            scenario.logger.error(MESSAGES[7] + e.getMessage());
            scenario.resultListener.reportStatus(30, -1, "");
            if (ftps != null) {
                ftps.close();
            }
            if (scenarioHandle != -1) {
                scenario.connection.deleteScenario(scenarioHandle);
            }
            return false;
        }
    }

	/**
	 * Filled once by the static initializer and read by index in the log calls of execute.
	 */
	private static final String[] MESSAGES;
	static {
		MESSAGES = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode("") };
	}

    // strings are stored XOR-encoded
    private static String decode(String encoded) {
        // Same scheme as the decoder in FileTransferScenario, but with a different five-key cycle.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
            case 0:
                key = 107;
                break;
            case 1:
                key = 21;
                break;
            case 2:
                key = 108;
                break;
            case 3:
                key = 67;
                break;
            default:
                key = 23;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
