/*
 * Runs commissioning as an asynchronous task on a CommissioningScenario; in snapshot mode it only
 * reports status 85. Otherwise it creates a scenario id, sends a BtsInfoRequest for the scenario's
 * direction and reads the reply. A ResponseMessage reports its error code, unless it is pending
 * and counting is off, in which case the next received message is checked in its place. A
 * BtsIdResponse stores the BTS id on the connection and records the first file's info as the
 * file-transfer config. For each offered file it then queues the name, starts an async receive and
 * sends a FileAckMessage before reporting completion; any other reply reports status 28.
 */
package com.nokia.em.bts.coreasset.scenario.commissioning;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.DefaultScenarioFactory;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferException;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BtsIdResponse;
import com.nokia.em.bts.rp.master.message.BtsInfoRequest;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.FileAckMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.util.Iterator;
import java.util.List;

/**
 * Task that executes commissioning scenario.
 * 
 */
class CommissioningTask extends AsyncTask {
    final CommissioningScenario scenario;

    CommissioningTask(CommissioningScenario scenario) {
        this.scenario = scenario;
    }

    @Override
    protected Object execute() {
        // Value of countingEnabled read once at the start; it decides the pending-response path,
        // the first loop check and the flag inversion at the end.
        boolean flag = CommissioningScenario.countingEnabled;

        if (CoreAssetFactory.isSnapshotMode()) {
            scenario.logger.debug(strings[1]);
            scenario.listener.reportStatus(85);
            return true;
        }

        /* request BTS information */
        int interruptId =
            scenario.connection.createScenario();
        BtsInfoRequest req = 
            new BtsInfoRequest(interruptId, scenario.direction);
        scenario.connection.sendToBTS(req);

        BtsMessage resp = 
            scenario.connection.receiveFromBTS(interruptId);

        // For a pending response with flag false, the break leaves the block so that the second
        // message reaches the BtsIdResponse check; with flag true, or when not pending, the error
        // path below runs.
        checkResponse: {
            if (resp instanceof ResponseMessage) {
                ResponseMessage arespr = (ResponseMessage) resp;
                if (arespr.isPending()) {
                    /*
                     * the BTSId message now follows.
                     */
                    resp = scenario.connection.receiveFromBTS(interruptId);
                    if (!flag) {
                        break checkResponse;
                    }
                }
                /* Otherwise the response carries the failure cause. */
                scenario.connection.deleteScenario(interruptId);

                // The same error code is logged and passed to reportStatus as the status.
                scenario.logger.debug(strings[0]
                    + arespr.getErrorCode());
                scenario.listener.reportStatus(arespr.getErrorCode());
                return false;
            }
        }

        /* Extract BTS unique Id */
        if (resp instanceof BtsIdResponse) {
            // The id is deleted on the connection here, and the loop below still puts the same id
            // into each FileAckMessage.
            scenario.connection.deleteScenario(interruptId);
            BtsIdResponse bidr = (BtsIdResponse) resp;

            /* Store the BTS id on the connection */
            scenario.connection.setBTSId(bidr.getBtsId());

            /* Register the first file, if there are any files to read */
            List<FileTransferInfo> filedatas = bidr.getFileInfos();
            // With a null or empty list, completion is reported at once and null is returned, not
            // true.
            if (filedatas != null && filedatas.size() > 0) {
                DefaultScenarioFactory.setFileTransferConfig(filedatas.get(0));
            } else {
                scenario.listener.commissioningCompleted();
                return null;
            }

            /* Acknowledge receipt of each, and transfer the file */
            Iterator<FileTransferInfo> iterator = filedatas.iterator();

            // When flag is set, the first pass skips hasNext; the list is non-empty here, so that
            // first next() has an element.
            boolean skipCheck = flag;
            while (skipCheck || iterator.hasNext()) {
                skipCheck = false;
                FileTransferInfo fileInfo =
                    iterator.next();
                FileTransfer tf =
                    scenario.connection.getFileTransferFactory().createFileTransfer();
                tf.setInfo(fileInfo);
                try {
                    // Names are queued before receiveAsync so that a callback arriving at once
                    // finds them; on a FileTransferException they are removed by value and the
                    // file is reported as failed.
                    scenario.pendingNames.add(fileInfo.getFileName());
                    scenario.pendingTargets.add(fileInfo.getFileName());
                    tf.receiveAsync(scenario.new FileTransferCallback());
                } catch (FileTransferException e) {
                    scenario.pendingNames.remove(fileInfo.getFileName());
                    scenario.pendingTargets.remove(fileInfo.getFileName());
                    scenario.listener.fileFailed(fileInfo.getFileName());
                }
                // The acknowledgement is sent for every file, including one whose receive threw.
                scenario.connection.sendToBTS(new FileAckMessage(
                    interruptId, new String[] {
                        fileInfo.getFileName() }));
            }
            // Reported once the loop has started each receive; transfer outcomes reach the
            // listener through the callbacks.
            scenario.listener.commissioningCompleted();
            return true;
        }

        /* Anything else received is bad */
        scenario.connection.deleteScenario(interruptId);

        scenario.logger.error(strings[2]);
        scenario.listener.reportStatus(28);
        // When callCount is nonzero, countingEnabled is set to the inverse of the value read at
        // the start, so the next task takes the other branches.
        if (CoreAssetFactory.callCount != 0) {
            CommissioningScenario.countingEnabled = !flag;
        }
        return null;
    }

    private static final String staticString = "";
    /**
     * Three log messages built once by the static block, each character XORed with a key picked by
     * its position modulo 5; execute logs entries 0 to 2.
     */
    private static final String[] strings;
    static {
        String currentString = staticString;
        String[] strings_obfuscated_ = new String[3];
        {
            int i=-1;
            String[] strings = strings_obfuscated_;
            int j=0;
            // Pass 2 fills the third slot and leaves the loop, so the array holds exactly three
            // entries.
            main_loop: while(true) {
                i++;
                String s = currentString;
                char[] chars = s.toCharArray();
                for (int k=0; k<chars.length; k++) {
                    int key=0;
                    switch(k % 5) {
                    case 0: key = 55; break;
                    case 1: key = 118; break;
                    case 2: key = 110; break;
                    case 3: key = 9; break;
                    default: key = 17; break;
                    }
                    chars[k] = (char)(chars[k]^key);
                }
                String interned = new String(chars).intern();
                switch(i) {
                case 0: strings[j++] = interned; currentString=staticString; continue main_loop;
                case 1: strings[j++] = interned; currentString=staticString; continue main_loop;
                case 2: strings[j++] = interned; break main_loop;
                default: strings[j++] = interned; currentString=staticString; continue main_loop;
                }
            }
        }
        strings = strings_obfuscated_;
    }
}
