/*
 * Holds the state that a CommissioningTask shares with this scenario: listener, logger,
 * connection, the node type for the BTS info request, and two queues of pending file names. start
 * launches a CommissioningTask on this object, while stop only logs and returns true. The inner
 * FileTransferCallback takes names from the front of the queues as transfers start, fail or
 * finish, and reports them to the listener. While countingEnabled is set, each new instance
 * increments CoreAssetFactory.callCount.
 */
package com.nokia.em.bts.coreasset.scenario.commissioning;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;
import com.nokia.em.bts.rp.master.message.BtsMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Scenario that requests the BTS id and transfers the files the BTS offers.
 * 
 */
public class CommissioningScenario implements Scenario {
    /**
     * Static, so shared by every instance; CommissioningTask reads it and may invert it.
     */
    public static boolean countingEnabled = false;

    final CommissioningListener listener;
    final Logger logger;
    final BtsConnection connection; // commissioning
    /**
     * Both queues get a name appended before each async receive; the callbacks remove from index
     * 0, so events are matched to files by queue order.
     */
    protected List<String> pendingNames = new CopyOnWriteArrayList<String>();
    protected List<String> pendingTargets = new CopyOnWriteArrayList<String>();
    BtsMessage.NodeType direction;

    {
        if (countingEnabled) {
            CoreAssetFactory.callCount++;
        }
    }

    /**
    * @param listener to report commisioning status
    * @param connection for commissioning.
    */
    public CommissioningScenario(CommissioningListener listener,
            BtsConnection connection) {
        // BTS is the default direction; the three-argument constructor replaces it after this
        // constructor runs.
        this.direction = BtsMessage.NodeType.BTS;
        this.listener = listener;
        this.logger = Logger.getLogger(getClass());
        this.connection = connection;
    }

    public CommissioningScenario(CommissioningListener listener,
            BtsConnection connection, BtsMessage.NodeType direction) {
        this(listener, connection);
        this.direction = direction;
    }

    @Override
    public boolean stop() {
        // Does not stop the running task; it logs and reports success.
        logger.debug(readyMessage);
        return true;
    }

    @Override
    public void start() {
        CommissioningTask task = new CommissioningTask(this);
        task.start();
    }

    class FileTransferCallback extends FileTransferListener {
        @Override
        public void downloadFailed(String fileName) {
            // The failed file reported is the head of pendingNames; the same name is first removed
            // by value from pendingTargets.
            pendingTargets.remove(pendingNames.get(0));
            listener.fileFailed(pendingNames.remove(0));
        }

        @Override
        public void fileStarted(String fileName, long pos) {
            // Each start pops the head of pendingTargets.
            listener.fileStarted(pendingTargets.remove(0));
        }

        @Override
        public void notifyFinished(String fileName) {
            // Each finish pops the head of pendingNames and reports it together with the given
            // fileName.
            listener.fileReceived(fileName, pendingNames.remove(0));
        }
    }

    /**
     * Built once by XORing each character with a key picked by its position modulo 5; stop logs
     * it.
     */
    private static final String readyMessage;
    static {
        char[] chars = "".toCharArray();
        for (int k=0; k<chars.length; k++) {
            int key=0;
            switch(k % 5) {
            case 0: key = 102; break;
            case 1: key = 87; break;
            case 2: key = 53; break;
            case 3: key = 73; break;
            default: key = 37; break;
            }
            chars[k] = (char)(chars[k]^key);
        }
        readyMessage = new String(chars).intern();
    }
}
