/*
 * Runs a reset scenario on an AsyncTask for a ScenarioRunner, reading and writing that runner's
 * connection, handler, node type, retry flag, retry count and started flag. It first asks the BTS
 * for its reset status and keeps waiting while the reply status is 52. On status 51 it sends reset
 * requests and retries them with a delay; on 53 it only reports the status. Each outcome reaches
 * the handler as a status, a success or a numeric result. cleanup deletes the last scenario id
 * that was stored and resets the runner's retry count and started flag, so start can be called on
 * the runner again.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ResetRequest;
import com.nokia.em.bts.coreasset.message.ResetStatusRequest;
import com.nokia.em.bts.coreasset.message.ResetStatusResponse;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ScenarioWorker extends AsyncTask {
    final ScenarioRunner runner;

    private static final String[] MESSAGES = decode(new String[] {"", "", "", "", "", "", "", "", "", "", ""});

    /**
     * Decodes the XOR-obfuscated message table.
     */
    private static String[] decode(String[] encoded) {
        // Each character is XORed with the key entry at its index modulo the key length, so the
        // five-entry key repeats.
        char[] key = {41, 71, 73, 69, 16};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] ^= key[j % key.length];
            }
            decoded[n] = new String(chars).intern();
        }
        return decoded;
    }

    ScenarioWorker(ScenarioRunner scenarioRunner) {
        runner = scenarioRunner;
    }

    /*
     * (non-Javadoc)
     * @see com.nokia.em.bts.rp.master.tool.AsyncTask#execute()
     */
    protected Object execute() {
        // In snapshot mode nothing is sent to the BTS: after a 100 ms pause, result 85 is reported
        // and false is returned.
        if (CoreAssetFactory.isSnapshotMode()) {
            runner.log.debug(MESSAGES[6]);
            try {
                Thread.sleep(100L);
            }
            catch (Exception e) {
                runner.log.debug(MESSAGES[8], e);
            }
            runner.statusHandler.reportResult(85);
            return false;
        }

        // The id is kept in a field so cleanup can delete it; each later createScenario call
        // overwrites it.
        scenarioId = runner.connection.createScenario();
        ResetStatusRequest resetStatusRequest = new ResetStatusRequest(scenarioId, runner.messageType);
        runner.connection.sendToBTS(resetStatusRequest);

        // The wait is up to 480000 ms. A null reply is neither type tested below, so it ends in
        // result 28.
        BtsMessage reply = runner.connection.receiveFromBTS(scenarioId, 480000L);

        if (reply instanceof ResetStatusResponse) {
            int status = ((ResetStatusResponse) reply).getStatus();
            boolean shown = false;

            // keep waiting for a new status while the BTS reports 52
            while (status == 52) {
                // The shown flag makes status 52 be reported only once, however many 52 replies
                // arrive.
                if (!shown) {
                    shown = true;
                    runner.statusHandler.reportStatus(52);
                }

                reply = runner.connection.receiveFromBTS(scenarioId, 480000L);

                if (reply instanceof ResetStatusResponse) {
                    status = ((ResetStatusResponse) reply).getStatus();
                } else if (reply instanceof NackMessage) {
                    runner.log.debug(MESSAGES[3]);
                    runner.statusHandler.reportResult(68);
                    return false;
                } else {
                    // A null or unexpected reply leaves status at 52, so the loop waits again
                    // after a 5000 ms pause.
                    runner.log.error(MESSAGES[10]);
                    try {
                        Thread.sleep(5000L);
                    }
                    catch (InterruptedException e) {
                        runner.log.debug(MESSAGES[7], e);
                    }
                }
            }

            switch (status) {
                case 51:
                    // retryCount starts at 0 after cleanup, so at most three resets are sent.
                    // Failures at counts 0 and 1 sleep and retry; a failure at count 2 raises the
                    // count to 3, which reports the error code.
                    while (runner.retryCount <= 2) {
                        scenarioId = runner.connection.createScenario();
                        // Each attempt gets a new scenario id, and the runner's retry flag goes
                        // into the request.
                        ResetRequest resetRequest = new ResetRequest(scenarioId, runner.retryOnFailure);
                        runner.connection.sendToBTS(resetRequest);

                        BtsMessage response = runner.connection.receiveFromBTS(scenarioId, 480000L);

                        // A reply that is neither a ResponseMessage nor null ends the attempts: a
                        // Nack gives result 68 and false, and any other type gives result 30.
                        if (!(response instanceof ResponseMessage) && response != null) {
                            if (response instanceof NackMessage) {
                                runner.log.debug(MESSAGES[1]);
                                runner.statusHandler.reportResult(68);
                                return false;
                            }
                            runner.log.error(MESSAGES[9]);
                            runner.statusHandler.reportResult(30);
                            break;
                        }
                        // A null reply counts as success here, the same as a ResponseMessage whose
                        // isSuccess is true.
                        if (response == null || ((ResponseMessage) response).isSuccess()) {
                            runner.statusHandler.reportStatus(51);
                            runner.statusHandler.reportSuccess();
                            break;
                        }
                        runner.retryCount++;
                        if (runner.retryCount > 2) {
                            runner.statusHandler.reportResult(((ResponseMessage) response).getErrorCode());
                            break;
                        }
                        try {
                            Thread.sleep(10000L);
                        }
                        catch (InterruptedException e) {
                            runner.log.debug(MESSAGES[0], e);
                        }
                    }
                    break;

                case 53:
                    runner.statusHandler.reportStatus(53);
                    break;

                // Only statuses other than 51 and 53 reach this branch, because the loop above
                // leaves only on a status that is not 52.
                default:
                    runner.log.debug(MESSAGES[5] + status);
                    runner.statusHandler.reportResult(37);
                    break;
            }

            // true is returned after every status is handled, even when the resets in case 51
            // ended in an error result.
            return true;
        } else if (reply instanceof NackMessage) {
            runner.log.debug(MESSAGES[4]);
            runner.statusHandler.reportResult(68);
            return false;
        }
        else {
            runner.log.error(MESSAGES[2]);
            runner.statusHandler.reportResult(28);
            return false;
        }
    }

    
    /**
     * Stays 0 when execute returns in snapshot mode before any scenario is created.
     */
    int scenarioId;

    @Override
    protected void cleanup() {
        runner.connection.deleteScenario(scenarioId);
        runner.retryCount = 0;
        runner.started = false;
    }

}
