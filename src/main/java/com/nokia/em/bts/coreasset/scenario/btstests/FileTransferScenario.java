/*
 * Runs one file fetch from a BTS over a BtsConnection. start() launches a background TransferTask
 * that reserves a scenario ID and sends a ScenarioResultMessage naming the file, file type and
 * target node. It then reads the reply for that ID and, on a reply of type 34, executes a
 * FileTransfer. Every path ends in one transferFailed or transferCompleted call on the
 * TransferListener. sendCancel uses the shared scenarioId and target to send a CancelMessage, and
 * onFinished releases the ID and clears started so start() may run again.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.CoreAssetFileMessage;
import com.nokia.em.bts.coreasset.message.ScenarioResultMessage;
import com.nokia.em.bts.coreasset.scenario.DefaultScenarioFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.BtsMessage2;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.io.File;

import org.apache.log4j.Logger;

public class FileTransferScenario
    implements Scenario
{
    /**
     * Private class controlling the actual data transfer.
     */
    private class TransferTask
        extends AsyncTask
    {      
        /**
         * Returns true on completion, in snapshot mode and for non-34 file replies; returns false
         * when there is no connection, the reply is not a file message, or the transfer throws or
         * yields null.
         */
        protected Object doInBackground()
        {
            boolean rForever = false;
            // Snapshot mode fails with code 85 before any ID is reserved or message sent, so the
            // listener gets no transferStarted first.
            if (CoreAssetFactory.isSnapshotMode())
            {
                log.debug(TASK_STRINGS[1]);
                listener.transferFailed(85);     
                return Boolean.valueOf(!rForever);
            }
           
            
            // scenarioId is shared with sendCancel and onFinished; until this assignment they see
            // the default 0 or the previous run's ID.
            if (connection != null)
            {
                /* Reserve the scenario ID */
                scenarioId = connection.createScenario();
            } else
            {
                log.error(TASK_STRINGS[5]);
                listener.transferFailed(-1);        
                return Boolean.valueOf(rForever);
            }
                   
                       
            // target is read here, so a later setTarget does not change this request.
            ScenarioResultMessage msg = new ScenarioResultMessage(scenarioId,
                    fileName, fileType, target);
            /* Send to reserver BTS */
            connection.sendToBTS(msg);
            listener.transferStarted();
            
            // The reply is looked up by the reserved scenarioId.
            BtsMessage received = connection.receiveFromBTS(scenarioId);
            if (received instanceof CoreAssetFileMessage)
            {
                CoreAssetFileMessage coreReply = (CoreAssetFileMessage)received;
                if (coreReply.getType() == 34)
                {
                    File transferredFile;
                    try
                    {
                        FileTransferInfo info = coreReply.getFileTransfer();
                        // The null check comes first so getPath is never called on a null info; in
                        // this branch the factory's configuration object is renamed to fileName
                        // and no path list is sent back.
                        if (info == null || info.getPath().equals(TASK_STRINGS[4]) || info.getFileName().equals(TASK_STRINGS[0]))
                        {
                            FileTransferInfo mainInfo = DefaultScenarioFactory.getFileTransferConfigCopy();
                            mainInfo.setFileName(fileName);
                            FileTransfer transfer = connection.getFileTransferFactory().createTransfer();
                            transfer.setTransferInfo(mainInfo);
                            transferredFile = transfer.execute();
                        } else
                        {
                            // Only this branch, driven by the reply's own transfer info, reports
                            // the transferred path back to the BTS in a BtsMessage2 under the same
                            // scenarioId.
                            FileTransfer transfer = connection.getFileTransferFactory().createTransfer();
                            transfer.setTransferInfo(info);
                            transferredFile = transfer.execute();
                            String[] files = {info.getPath()};
                            BtsMessage2 msg2 = new BtsMessage2(scenarioId, files);
                            connection.sendToBTS(msg2);
                        }                        
                    } catch (Exception _e)
                    {
                        // Any exception from building or executing either transfer is reported as
                        // code 7, the same code as a null result below.
                        listener.transferFailed(7);        
                        log.error(TASK_STRINGS[3]);
                        return Boolean.valueOf(rForever);
                    }
                        
                    // A null File from execute counts as failure, not completion.
                    if (transferredFile != null)
                    {
                        listener.transferCompleted(transferredFile);    
                    } else
                    {
                        listener.transferFailed(7);
                        log.error(TASK_STRINGS[7]);
                        return Boolean.valueOf(rForever);
                    }
                } else
                {
                    /* We have encountered some sort of error */
                    switch (coreReply.getType())
                    {
                        case 41:
                        {
                            listener
                                    .transferFailed(5);
                            break;
                        }
                        case 42:
                        {
                            listener.transferFailed(8);
                            break;
                        }
                        default:
                            listener.transferFailed(-1);
                    }
                }
            } else
            {
                // A null reply also lands here, since instanceof is false for null.
                log.error(TASK_STRINGS[6] + received + TASK_STRINGS[2]);
                listener.transferFailed(-1);
                return Boolean.valueOf(rForever);                
            }
            return Boolean.valueOf(!rForever);
        }
        
        @Override
        protected void onFinished()
        {
            // Without a connection no ID was reserved, so nothing is released.
            if (connection != null)
            {
                connection.deleteScenario(scenarioId);
            }
            started = false;
        }
    }
    
    /**
     * These package-private fields are shared by the scenario and its inner task.
     */
    BtsConnection connection;
    TransferListener listener;    
    String fileName;
    int fileType;
    int scenarioId;
    
    public FileTransferScenario(BtsConnection connection,
            TransferListener ts, String filename,
            int fileType)
    {
        this.connection = connection;
        this.listener = ts;
        this.fileName = filename;
        this.fileType = fileType;
    }
    
    public FileTransferScenario(BtsConnection connection,
            TransferListener ts, String filename,
            int fileType, NodeType nodeType)
    {
        this(connection, ts, filename, fileType);
        target = nodeType;
    }
    

    /**
     * Set by start() and cleared only in onFinished.
     */
    boolean started = false;
    /**
     * Defaults to NodeType.BTS unless the five-argument constructor or setTarget replaces it.
     */
    NodeType target = NodeType.BTS;
    Logger log = Logger.getLogger(getClass());

    /**
     * Both tables are built once at class load; STRINGS serves start and sendCancel, TASK_STRINGS
     * the transfer task.
     */
    private static final String[] STRINGS = decode(new String[] {"", "", ""},
            new int[] {88, 44, 78, 71, 54});
    private static final String[] TASK_STRINGS = decode(new String[] {"", "", "", "", "", "", "", ""},
            new int[] {116, 110, 33, 109, 59});

    /**
     * Restores the obfuscated string table by XOR with a repeating key.
     */
    private static String[] decode(String[] encoded, int[] key)
    {
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++)
            {
                // The key repeats by index: with a five-entry key, character 7 uses key[7 % 5] =
                // key[2].
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            }
            // Each result is interned, so equal table entries share one String instance.
            decoded[i] = new String(chars).intern();
        }
        return decoded;
    }

    @Override
    public void start()
    {
        // A second call before onFinished throws IllegalStateException instead of starting a
        // parallel task.
        if (started)
        {
            throw new IllegalStateException(STRINGS[0]);
        }
        started = true;
        new TransferTask().start();
    }

    @Override
    public boolean sendCancel()
    {
        // Returns true whether or not a cancel was sent; without a connection only an error is
        // logged.
        if (connection != null)
        {
            CancelMessage msg = new CancelMessage(scenarioId, 
                    STRINGS[1], target);
            connection.sendToBTS(msg);
        } else
        {
            log.error(STRINGS[2]);
        }
        return true;
    }

    public NodeType getTarget()
    {
        return target;
    }

    public void setTarget(NodeType target)
    {
        this.target = target;
    }

}
