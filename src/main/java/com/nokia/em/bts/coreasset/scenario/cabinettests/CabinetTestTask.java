/*
 * Runs the cabinet test as an asynchronous task that reads and updates the state of one shared
 * CabinetScenario. In snapshot mode it only reports status 85. Otherwise it opens a scenario id on
 * the connection, sends a CabinetTestRequest and waits for the reply. On a CabinetTestResponse
 * with result code 34 it transfers and parses the offered file into a cabinet list, registers a
 * test cell, reports testStarted, acknowledges the file and may schedule a timeout, then forwards
 * BTS messages until an AckMessage or a null message ends the test. cleanup deletes the stored
 * scenario id and clears the scenario's stopRequested and started flags.
 */
package com.nokia.em.bts.coreasset.scenario.cabinettests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AckMessage;
import com.nokia.em.bts.coreasset.message.CabinetTestProgress;
import com.nokia.em.bts.coreasset.message.CabinetTestRequest;
import com.nokia.em.bts.coreasset.message.CabinetTestResponse;
import com.nokia.em.bts.coreasset.message.ScenarioResponse;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestCell;
import com.nokia.em.bts.rp.master.filetransfer.FileTransfer;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferException;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.FileAckMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import com.nokia.em.poseidon.util.timer.TaskTimer;

import java.util.List;

/**
 * Task that executes Cabinet Test scenario.
 * 
 */
class CabinetTestTask extends AsyncTask {

    /**
     * Scenario whose connection, listener, registry and flags this task uses; execute also writes
     * the new scenario id into it.
     */
    final CabinetScenario scenario;

    CabinetTestTask(CabinetScenario scenario) {
        this.scenario = scenario;
    }

    @Override
    protected Object execute() {

        if (CoreAssetFactory.isSnapshotMode()) {
            CabinetScenario.LOG.debug(strings[0]);
            scenario.listener.reportStatus(85);
            return true;
        }

        // The id is kept on the scenario so that every later send and receive in execute is tied
        // to it and cleanup can delete it.
        scenario.scenarioId =
            scenario.connection.createScenario();

        CabinetTestRequest req = new CabinetTestRequest(
            scenario.scenarioId,
            scenario.scenarioKey,
            scenario.description,
            scenario.nodeType);
        scenario.connection.sendToBTS(req);
        BtsMessage resp =
            scenario.connection.receiveFromBTS(
                scenario.scenarioId);

        // Any other reply, null included, goes to the else branch below.
        if (resp instanceof CabinetTestResponse) {
            CabinetTestResponse crsp = (CabinetTestResponse) resp;

            int cause = crsp.getResultCode();
            // Any result code other than 34 is passed to reportFailure, and the task ends with
            // false before any file is fetched.
            if (cause != 34) {
                scenario.reportFailure(cause);
                return false;
            }

            long timeout = crsp.getTimeout();
            FileTransferInfo fileInfo = crsp.getFileInfo();
            List cabinets = null;

            // The file is fetched with transfer() and its absolute path is parsed into the cabinet
            // list; a FileTransferException reports 81, and any other exception reports -1 and
            // logs its message.
            try {
                FileTransfer tf =
                    scenario.connection.getFileTransferFactory().createFileTransfer();
                tf.setInfo(fileInfo);
                cabinets = CabinetScenario.parseCabinets(
                    NodeParser.parseFile(tf.transfer().getAbsolutePath()));
            } catch (FileTransferException ft) {
                CabinetScenario.LOG.error(strings[2]);
                scenario.listener.reportStatus(81);
                return false;
            } catch (Exception e) {
                CabinetScenario.LOG.error(strings[4] + e.getMessage());
                scenario.listener.reportStatus(-1);
                return false;
            }

            // Checked after the download, so a stop requested during the transfer is reported as
            // 62 before any test cell is registered.
            if (scenario.stopRequested) {
                scenario.listener.reportStatus(62);
                return false;
            }

            // The cell is registered before testStarted and removed only when the loop below ends
            // on an AckMessage or a null message.
            BtsTestCell testcell = new BtsTestCell(scenario.scenarioKey,
                                                   scenario.scenarioId, true);
            scenario.registry.addEntry(testcell);

            scenario.listener.testStarted(timeout, cabinets);
            scenario.connection.sendToBTS(new FileAckMessage(
                scenario.scenarioId, new String[] {
                    fileInfo.getFileName() }));
            // The timeout is given in seconds and scheduled in milliseconds, for example 30
            // becomes 30000; zero or a negative value schedules no timer.
            if (timeout > 0) {
                TaskTimer.getInstance().schedule(new TimeoutTask(this),
                        (timeout * 1000), 1);
            }

            // ScenarioResponse and CabinetTestProgress messages are forwarded and, while
            // CabinetScenario.counter is 0, go straight to the next receive; other message types
            // are ignored and the loop receives again.
            do {
                BtsMessage msg = scenario.connection.receiveFromBTS(
                    scenario.scenarioId);

                if (msg instanceof ScenarioResponse) {
                    scenario.dispatchResponse((ScenarioResponse) msg);
                    if (CabinetScenario.counter == 0) {
                        continue;
                    }
                }

                if (msg instanceof AckMessage) {
                    AckMessage am = (AckMessage) msg;
                   
                    // The ack's result is reported before the cell is removed from the registry.
                    scenario.listener.testFinished(am.getResult());
                    scenario.registry.removeEntry(scenario.scenarioId);
                    break;
                }

                if (msg instanceof CabinetTestProgress) {
                    CabinetTestProgress progress = (CabinetTestProgress) msg;

                    scenario.listener.testProgress(progress.getProgress());
                    if (CabinetScenario.counter == 0) {
                        continue;
                    }
                }

                // A null receive ends the test with result 37 once the cell has been removed.
                if (msg == null) {
                    scenario.registry.removeEntry(scenario.scenarioId);
                    scenario.listener.testFinished(37);
                    break;
                }

            } while (true);

            // Reached after either loop exit, so an ended test returns true whatever result it
            // reported.
            return true;
        } else {
            // When a stop was requested this reports 62 and, if CabinetScenario.counter is 0,
            // returns; otherwise it goes on to log and report 28 as well.
            if (scenario.stopRequested) {
                CabinetScenario.LOG.error(strings[1]);
                scenario.listener.reportStatus(62);
                if (CabinetScenario.counter == 0) {
                    return false;
                }
            }
            CabinetScenario.LOG.error(strings[3]);
            scenario.listener.reportStatus(28);
        }
        return false;
    }

    @Override
    protected void cleanup() {
        // Deletes the id stored by execute and resets both flags to false.
        scenario.connection.deleteScenario(scenario.scenarioId);
        scenario.stopRequested = false;
        scenario.started = false;
    }

    /**
     * Five log messages built once in the static block; execute logs entries 0 to 4.
     */
    private static final String[] strings;
    static {
        String currentString = "";
        String[] strings_obfuscated_ = new String[5];
        {
            int i=-1;
            String[] strings = strings_obfuscated_;
            int j=0;
            // Each pass turns currentString into strings[j] and moves j on; pass 4 fills the fifth
            // slot and leaves the loop, so the array holds exactly five entries.
            main_loop: while(true) {
                i++;
                String s = currentString;
                char[] chars = s.toCharArray();
                for (int k=0; k<chars.length; k++) {
                    int key=0;
                    // Each character is XORed with a key picked by its position modulo 5; for
                    // example, character 7 uses 7 % 5 = 2, so key 109.
                    switch(k % 5) {
                    case 0: key = 36; break;
                    case 1: key = 41; break;
                    case 2: key = 109; break;
                    case 3: key = 56; break;
                    default: key = 14; break;
                    }
                    chars[k] = (char)(chars[k]^key);
                }
                String interned = new String(chars).intern();
                switch(i) {
                case 0: strings[j++] = interned; currentString=""; continue main_loop;
                case 1: strings[j++] = interned; currentString=""; continue main_loop;
                case 2: strings[j++] = interned; currentString=""; continue main_loop;
                case 3: strings[j++] = interned; currentString=""; continue main_loop;
                case 4: strings[j++] = interned; break main_loop;
                default: strings[j++] = interned; currentString=""; continue main_loop;
                }
            }
        }
        strings = strings_obfuscated_;
    }
}
