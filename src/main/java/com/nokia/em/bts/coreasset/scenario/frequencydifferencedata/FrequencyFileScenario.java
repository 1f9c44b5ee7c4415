/*
 * Hands a local file to the BTS by serving it from this side. execute opens a scenario id and a
 * file transfer session rooted at the file's parent directory. It then sends a
 * ScenarioRequestMessage carrying the local IP address, the session port and the credentials. The
 * BTS first answers with a ResponseMessage accepting or refusing the request, then with a
 * ResultCodeMessage once the transfer ends, and only code 36 counts as done. Once the session has
 * started, the finally block closes it and deletes the scenario on every exit from the try.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ResultCodeMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferSession;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import java.io.File;

/**
 * Hands a frequency difference data file to the BTS: the BTS fetches it from a file transfer session of this
 * side and reports the result code; the transfer listener hears how it went.
 */
public class FrequencyFileScenario extends AbstractScenario {

    static int gate = 0;

    public FrequencyFileScenario(BtsConnection conn, FileTransferListener2 listener, FrequencyDifferenceFile file,
            NodeType origin) {
        super(conn, null);
        this.listener = listener;
        this.file = file;
        this.nodeType = origin;
    }

    /**
     * fileName replaces the local file's own name in the transfer request.
     */
    public FrequencyFileScenario(BtsConnection conn, FileTransferListener2 listener, FrequencyDifferenceFile file,
            NodeType origin, String fileName, String fileType) {
        this(conn, listener, file, origin);
        this.fileName = fileName;
    }

    @Override
    protected Object execute() {
        if (CoreAssetFactory.isSnapshotMode()) {
            listener.onError(85);
            return false;
        }
        File localFile = file.getFile();
        scenarioId = connection.createScenario();
        FileTransferSession session = connection.getFileTransferFactory().createSession();
        // The session is rooted at the file's parent directory, while the request below names only
        // the file, not its path.
        session.start(listener, localFile.getParent());
        try {
            FileTransferInfo info = new FileTransferInfo(connection.getLocalIPAddress(), session.getPort(),
                    session.getUserName(), session.getPassword().toCharArray());
            // A null fileName, as the four-argument constructor leaves it, falls back to the local
            // name; a file data/freq.xml is requested as freq.xml.
            info.setFileName(fileName != null ? fileName : localFile.getName());
            connection.sendToBTS(new ScenarioRequestMessage(scenarioId, info, nodeType));

            // This first reply only says whether the BTS accepts the request; the outcome of the
            // transfer comes in a later message.
            BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);
            if (message instanceof ResponseMessage) {
                ResponseMessage response = (ResponseMessage) message;
                if (!response.isSuccess()) {
                    listener.rejected(response.getErrorCode());
                    return false;
                }
                listener.started();
                // This second wait passes no time limit.
                message = connection.receiveFromBTS(scenarioId);
                if (message instanceof ResultCodeMessage) {
                    int code = ((ResultCodeMessage) message).getCode();
                    // Code 36 is the only success; any other result code goes to onError
                    // unchanged.
                    if (code == 36) {
                        listener.notifyFinished(localFile.getPath());
                        return true;
                    }
                    listener.onError(code);
                    return false;
                }
            } else if (message instanceof NackMessage) {
                listener.onError(68);
                return false;
            }
            // Reached when the first reply is neither a ResponseMessage nor a NackMessage, or when
            // the second reply is not a ResultCodeMessage; both cases end with error 28.
            logger.debug("Unexpected reply: " + message);
            listener.onError(28);
            return false;
        } finally {
            session.close();
            connection.deleteScenario(scenarioId);
        }
    }

    private FileTransferListener2 listener;
    private FrequencyDifferenceFile file;
    private String fileName;
}
