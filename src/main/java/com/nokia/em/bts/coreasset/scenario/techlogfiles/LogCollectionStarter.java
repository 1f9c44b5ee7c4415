/*
 * Drives one tech log collection on an AsyncTask. It opens a BTS scenario and sends a
 * TechLogFilesRequest. On a successful response it sends command 119, then loops over
 * ResultMessages until one is marked last or the scenario is cancelled. The first accepted result
 * starts a LogFileThread, which is registered in scenario.references. Each offered file is
 * fetched, queued on that thread and acknowledged to the BTS. Every wait for the BTS arms
 * scenario.timerListener. Failures reach scenario.fileTransferManager as codes: 68 for a NACK, 28
 * for any other unexpected reply and 85 in snapshot mode. Cleanup deletes scenario.requestId and
 * clears running.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedList;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CommandMessage;
import com.nokia.em.bts.coreasset.message.TechLogFilesRequest;
import com.nokia.em.bts.coreasset.scenario.softwaremanagement.FileTransferDelegate;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage2;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.message.ResultMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.poseidon.util.timer.TaskTimer;

/**
 * Runs a tech log upload: asks the BTS for the log files, fetches each file
 * it offers and hands it to the log file thread.
 */
class LogCollectionStarter extends AsyncTask {
    private static final int MAX_ATTEMPTS = 3;

    final TechLogFilesScenario scenario;
    final LinkedList<File> fetched;

    LogCollectionStarter(TechLogFilesScenario scenario, LinkedList fetched) {
        this.scenario = scenario;
        this.fetched = fetched;
    }

    @Override
    protected Object execute() {
        if (CoreAssetFactory.isSnapshotMode()) {
            // Snapshot mode reports 85 and ends with true without creating a scenario or talking
            // to the BTS.
            scenario.fileTransferManager.onError(85);
            return true;
        }
        int requestId = scenario.connection.createScenario();
        TechLogFilesScenario.setRequestId(scenario, requestId);
        scenario.connection.sendToBTS(new TechLogFilesRequest(requestId, scenario.deviceName, scenario.files,
                scenario.getMode()));
        BtsMessage reply = receive(requestId);
        // Any reply that is not a ResponseMessage ends the run through failed: a NackMessage
        // reports 68, anything else reports 28.
        if (!(reply instanceof ResponseMessage)) {
            return failed(reply);
        }
        // A cancel noticed after a good reply ends quietly with true; no error is reported.
        if (scenario.cancelled) {
            return true;
        }
        ResponseMessage response = (ResponseMessage) reply;
        if (!response.isSuccess()) {
            scenario.fileTransferManager.onError(response.getErrorCode());
            return false;
        }
        scenario.notifyBts = false;
        scenario.connection.sendToBTS(new CommandMessage(requestId, 119));
        LogFileThread thread = null;
        // Ends once a result marked last has been handled, or as soon as the scenario is
        // cancelled.
        while (!scenario.finished && !scenario.cancelled) {
            BtsMessage message = receive(requestId);
            if (!(message instanceof ResultMessage)) {
                // The thread may still be null here if no result was accepted yet.
                scenario.stopLogThread(thread, false, requestId);
                return failed(message);
            }
            ResultMessage result = (ResultMessage) message;
            // Only codes 36 and -1 let the collection go on; for example, a code of 37 is passed
            // to onError and the run ends with false.
            if (result.getResultCode() != 36 && result.getResultCode() != -1) {
                scenario.fileTransferManager.onError(result.getResultCode());
                scenario.stopLogThread(thread, false, requestId);
                return false;
            }
            // The thread is created on the first accepted result only, so started() fires once per
            // collection.
            if (thread == null) {
                scenario.fileTransferManager.started();
                thread = new LogFileThread(scenario.fileTransferManager, scenario.logCollector, scenario.logDirectory,
                        scenario.connection.getBTSId(), false, null);
                scenario.references.put(requestId, new WeakReference<LogFileThread>(thread));
                thread.start();
            }
            // Only the first file of each result is fetched; a result with no files just advances
            // toward the last one.
            if (result.getFiles().size() > 0) {
                fetch(thread, requestId, result.getFiles().get(0));
            }
            scenario.finished = result.isLast();
        }
        scenario.stopLogThread(thread, true, requestId);
        return true;
    }

    @Override
    protected void cleanup() {
        scenario.connection.deleteScenario(scenario.requestId);
        scenario.running = false;
    }

    /**
     * Every wait for the BTS is bounded by scenario.timerListener, scheduled for 650000 ms. The
     * timer is cancelled once a message arrives, so it cannot fire after a reply, and pendingCount
     * is reset to 0.
     */
    private BtsMessage receive(int requestId) {
        TaskTimer.getInstance().schedule(scenario.timerListener, 650000L);
        BtsMessage message = scenario.connection.receiveFromBTS(requestId);
        TaskTimer.getInstance().cancel(scenario.timerListener);
        scenario.pendingCount = 0;
        return message;
    }

    /**
     * Boxed false is returned so callers can return it straight from execute; when the scenario is
     * cancelled, nothing is reported.
     */
    private Boolean failed(BtsMessage message) {
        if (!scenario.cancelled) {
            scenario.fileTransferManager.onError(message instanceof NackMessage ? 68 : 28);
        }
        return false;
    }

    /** Fetches one file, up to three tries, and tells the BTS whether it came. */
    private void fetch(LogFileThread thread, int requestId, FileTransferInfo info) {
        String path = info.getPath().trim();
        File file = null;
        // Tries at most three times, stopping early on cancel or once a file arrives. A
        // zero-length file counts as a failure, so it is retried like a transfer that threw.
        for (int i = 0; i < MAX_ATTEMPTS && !scenario.cancelled && file == null; i++) {
            try {
                scenario.fileTransfer = scenario.connection.getFileTransferFactory().createFileTransfer();
                scenario.fileTransfer.setInfo(info);
                file = scenario.fileTransfer.transfer(new FileTransferDelegate(scenario.fileTransferManager));
                if (file != null && file.length() == 0) {
                    file = null;
                }
            } catch (Exception e) {
                scenario.logger.error("Log file transfer failed: " + path, e);
            }
        }
        // A cancelled fetch sends no acknowledgement to the BTS.
        if (scenario.cancelled) {
            return;
        }
        BtsMessage2 response = TechLogFileUtils.newMessage(requestId, path);
        // Code 37 tells the BTS this file was not obtained; a fetched file is acknowledged with
        // the message as newMessage built it.
        if (file == null) {
            scenario.fileTransferManager.downloadFailed(path);
            response.setCode(37);
        } else {
            if (scenario.verbose) {
                scenario.logger.info("Log file fetched: " + path);
            }
            fetched.add(file);
            thread.addGroup(new LogFileGroup(TechLogFileUtils.fileName(path), file));
        }
        scenario.connection.sendToBTS(response);
    }
}
