/*
 * Fetches a software file from the BTS. start marks the scenario started and hands it to a
 * ScenarioRunnerTask, which calls executeScenario and clears started again in its cleanup.
 * executeScenario opens a scenario id on the connection, sends a ScenarioRequestMessage2 to
 * messageTarget, waits for one reply and deletes the id. An enabled CoreAssetFileTransferMessage
 * reply starts a FileTransfer that reports through a LegacyFileTransferDelegate, and any other
 * reply is reported as an error. stop reads the scenarioId and fileTransfer fields that
 * executeScenario sets.
 */
package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CoreAssetFileTransferMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage2;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferException;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage2;

import org.apache.log4j.Logger;

public class SoftwareFileFetchScenario implements Scenario {
    /**
     * Package-private so ScenarioRunnerTask can reset it; while it is true, a second start throws
     * IllegalStateException.
     */
    boolean started = false;
    Logger logger = Logger.getLogger(getClass());

    private BtsConnection connection;
    private FileTransferListener2 fileTransferManager;

    private int scenarioId;

    private FileTransfer fileTransfer;

    /**
     * Reply timeout for receiveFromBTS: 240000 ms is 240 seconds, or four minutes.
     */
    private static final int TIMEOUT_MS = 240000;

    private BtsMessage.NodeType messageTarget = BtsMessage.NodeType.BTS;

    private static final String[] STRINGS;

    // decodes the message strings
    static {
        String[] encoded = { "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 23;
                        break;
                    case 1:
                        key = 36;
                        break;
                    case 2:
                        key = 28;
                        break;
                    case 3:
                        key = 74;
                        break;
                    default:
                        key = 88;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    public SoftwareFileFetchScenario(BtsConnection connection, FileTransferListener2 fileTransferManager,
                                       BtsMessage.NodeType messageTarget) {
        this(connection, fileTransferManager);
        this.messageTarget = messageTarget;
    }

    public SoftwareFileFetchScenario(BtsConnection connection,
                                       FileTransferListener2 fileTransferManager) {
        super();
        this.connection = connection;
        this.fileTransferManager = fileTransferManager;
    }

    @Override
    public void start() {
        if (started) {
            throw new IllegalStateException(STRINGS[4]);
        }
        started = true;
        new ScenarioRunnerTask(this).start();
    }

    protected Object executeScenario() {
        // In test mode no message reaches the connection. The manager is told the transfer
        // finished, with the text of a fixed number in place of a file name, and true is returned.
        if (CoreAssetFactory.isTestMode()) {
            logger.debug(STRINGS[1]);

            fileTransferManager.notifyFinished(String.valueOf(85));

            return true;
        }
        scenarioId = connection.createScenario();
        ScenarioRequestMessage2 requestMessage = new ScenarioRequestMessage2(scenarioId, messageTarget);
        connection.sendToBTS(requestMessage);
        BtsMessage replyMessage = connection.receiveFromBTS(scenarioId, TIMEOUT_MS);
        // The id is deleted as soon as receiveFromBTS returns, before the reply is examined.
        connection.deleteScenario(scenarioId);

        // instanceof is false for null, so a missing reply also takes the error branch.
        if (replyMessage instanceof CoreAssetFileTransferMessage) {

            CoreAssetFileTransferMessage fileTransferMessage = (CoreAssetFileTransferMessage) replyMessage;
            FileTransferInfo fileTransferInfo = fileTransferMessage.getFileTransfer();
            String fileName = fileTransferInfo.getFileName();
            if (fileTransferMessage.isEnabled()) {
                LegacyFileTransferDelegate delegate = new LegacyFileTransferDelegate(fileTransferManager);
                try {
                    fileTransfer = connection.getFileTransferFactory().createFileTransfer();
                    fileTransfer.setInfo(fileTransferInfo);
                    // Progress and completion of the transfer go to the delegate built around
                    // fileTransferManager, not to the manager directly.
                    fileTransfer.setListener(delegate);
                    fileTransfer.transfer();
                } catch (FileTransferException e) {
                    logger.error(STRINGS[0] + e.toString());
                    fileTransferManager.notifyFinished(fileName);
                }
                connection.sendToBTS(new BtsMessage2(scenarioId, new String[] { fileTransferInfo.getFileName() }));
                // When SoftwareScenario.counter is nonzero, finished is reported here too, in
                // addition to any report the catch block already made.
                if (SoftwareScenario.counter != 0) {
                    logger.debug(STRINGS[2]);
                    fileTransferManager.notifyFinished(fileName);
                }
            } else {
                // A disabled transfer moves no data, so the file is reported as finished straight
                // away.
                logger.debug(STRINGS[2]);
                fileTransferManager.notifyFinished(fileName);
            }
            return true;
        } else {
            // Reports an error code for a null or unexpected reply and returns false, which
            // ScenarioRunnerTask.cleanup logs.
            fileTransferManager.onError(37);
            return false;
        }
    }

    @Override
    public boolean stop() {
        // swap in a fresh listener
        fileTransferManager = new FileTransferListener();
        // From here on, reports that executeScenario sends through fileTransferManager reach the
        // new listener instead of the one given to the constructor.
        if (connection != null) {
            logger.debug(STRINGS[3]);
            // If executeScenario has not assigned it yet, scenarioId still holds its default of 0.
            connection.interruptScenario(scenarioId);
        }

        // Null until an enabled transfer reply has been processed. The field is never cleared
        // afterwards, so a later stop cancels the last transfer created.
        if (fileTransfer != null) {
            fileTransfer.cancel();
        }
        return true;
    }
}
