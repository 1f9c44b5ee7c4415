/*
 * Queries the BTS for its ID and file transfer settings and reports the outcome to a
 * CommissioningListener. execute creates a scenario on the service's connection, sends a
 * BtsInfoRequest in it and reads the replies. It stores the received BTS ID on the connection and
 * the first FileTransferInfo on the service, and deletes the scenario on each return path that
 * follows its creation. cleanup logs the cause when getResult reports an ExecutionException. In
 * snapshot mode nothing is sent and the listener gets an error code at once.
 */
package com.nokia.em.bts.coreasset.commissioning;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.DefaultScenarioFactory;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BtsIdResponse;
import com.nokia.em.bts.rp.master.message.BtsInfoRequest;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Default commissioning information query service implementation.
 */
class BtsInfoTask extends AsyncTask {
    /**
     * Log texts filled once by the static initializer; execute uses entries 0, 1 and 2 and cleanup
     * uses entry 3.
     */
    private static final String[] messages;

    static {
        String[] encoded = { "", "", "", "" };
        String[] decoded = new String[encoded.length];
        // Each character is XORed with a key chosen by its position modulo 5, so the key sequence
        // repeats every five characters; the result is interned.
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            int index = 0;
            // XOR decoding; the first character is always processed
            while (index < chars.length) {
                int key;
                // Example: the character at index 7 has 7 % 5 = 2 and uses key 117.
                switch (index % 5) {
                    case 0:
                        key = 27;
                        break;
                    case 1:
                        key = 43;
                        break;
                    case 2:
                        key = 117;
                        break;
                    case 3:
                        key = 7;
                        break;
                    default:
                        key = 72;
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
     * Listener notified about the query result.
     */
    private final CommissioningListener commissioningListener;

    /**
     * The file commissioning service reference.
     */
    final FileCommissioningService service;

    /**
     * Default commissioning information query task constructor.
     *
     * @param service
     *            - FileCommissioningService reference.
     *
     * @param commissioningListener
     *            - CommissioningListener reference.
     */
    BtsInfoTask(final FileCommissioningService service,
            final CommissioningListener commissioningListener) {
        super();
        this.service = service;
        this.commissioningListener = commissioningListener;
    }

    /**
     * Returns true for snapshot mode and for any BtsIdResponse, and false for a rejected request
     * or an unexpected reply; the listener is called exactly once on each return path.
     */
    @Override
    protected Object execute() {
        // Returns before a scenario is created, so there is nothing to delete, and returns true
        // while reporting error code 85 to the listener.
        if (CoreAssetFactory.isSnapshotMode()) {
            service.logger.debug(messages[1]);
            commissioningListener.onBtsInfoError(85);
            return true;
        }
        // Both receiveFromBTS calls wait on this scenario ID, which ties the replies to this
        // request.
        int scenarioId = service.connection.createScenario();
        BtsInfoRequest btsInfoRequest = new BtsInfoRequest(scenarioId);
        service.connection.sendToBTS(btsInfoRequest);
        BtsMessage response = service.connection.receiveFromBTS(scenarioId);
        // On a positive ResponseMessage a second message is read and falls through to the
        // BtsIdResponse check; a BtsIdResponse sent directly as the first reply is also accepted.
        if (response instanceof ResponseMessage) {
            ResponseMessage transferResponse = (ResponseMessage) response;
            boolean accepted = transferResponse.isSuccess();
            if (accepted) {
                response = service.connection.receiveFromBTS(scenarioId);
            }
            if (!accepted) {
                service.connection.deleteScenario(scenarioId);
                service.logger.debug(messages[0] + transferResponse.getErrorCode());
                commissioningListener.onBtsInfoError(transferResponse.getErrorCode());
                return false;
            }
        }
        if (response instanceof BtsIdResponse) {
            // No further message is read in this scenario, so it is deleted before the reply is
            // processed.
            service.connection.deleteScenario(scenarioId);
            BtsIdResponse btsIdResponse = (BtsIdResponse) response;
            service.connection.setBTSId(btsIdResponse.getBtsId());

            List<FileTransferInfo> list = btsIdResponse.getFileInfos();

            // Only entry 0 becomes the active configuration, both in DefaultScenarioFactory and on
            // the service, while the listener gets the whole list; a reply with two entries
            // installs entry 0 and passes both entries.
            if(list != null && list.size() > 0) {
                FileTransferInfo ftpInfo = list.get(0);
                DefaultScenarioFactory.setFileTransferConfig(ftpInfo);
                service.transferInfo = ftpInfo;
                commissioningListener.onBtsInfoReceived(list);
                return true;
            }

            // With a null or empty list the service gets a fresh FileTransferInfo,
            // DefaultScenarioFactory is left unchanged, and the listener receives null rather than
            // an empty list.
            service.transferInfo = new FileTransferInfo();
            commissioningListener.onBtsInfoReceived(null);
            return true;
        }
        // Any other reply, including null or a non-BtsIdResponse after a positive acknowledgement,
        // ends with error code 28.
        service.connection.deleteScenario(scenarioId);
        service.logger.error(messages[2]);
        commissioningListener.onBtsInfoError(28);
        return false;
    }

    /**
     * When getResult throws ExecutionException its cause is logged with entry 3; a normal result
     * is discarded.
     */
    @Override
    protected void cleanup() {
        try {
            getResult();
        } catch (ExecutionException executionException) {
            Throwable cause;
            cause = executionException.getCause();
            service.logger.error(messages[3], cause);
        }
    }

}
