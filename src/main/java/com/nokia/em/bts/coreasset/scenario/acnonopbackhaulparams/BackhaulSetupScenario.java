/*
 * Queries the base station for its backhaul parameters on a background task, optionally retrying
 * when the station answers with a NackMessage. execute creates a scenario id and resends the same
 * QueryMessage up to MAX_ATTEMPTS times, pausing retryDelay between tries. The final reply goes to
 * handleResponse, which reports either a BackhaulParams built from the returned map or an error
 * code. start throws if started is already set.
 */
package com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ParamsMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import org.apache.log4j.Logger;

public class BackhaulSetupScenario implements Scenario {

    private static final int MAX_ATTEMPTS = 3;
    boolean started;

    private long retryDelay = 10000L;

    private ScenarioReporter reporter;
    BtsConnection connection;

    int scenarioId;

    private int attempts;

    private boolean retry;

    private Logger logger = Logger.getLogger(getClass());

    private static final String[] MESSAGES = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    // Strings are stored XOR-encoded with a five-value rolling key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int key;
            switch(i % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public BackhaulSetupScenario(BtsConnection connection, ScenarioReporter callback, boolean retry) {
        this.started = false;
        this.connection = connection;
        this.reporter = callback;
        this.logger = Logger.getLogger(getClass());
        this.retry = retry;
    }

    @Override
    public boolean stop() {
        return true;
    }

    @Override
    public void start() {
        if(started) {
            throw new IllegalStateException(MESSAGES[4]);
        }
        started = true;
        createTask().start();
    }

    private AsyncTask createTask() {
        return new BackhaulSetupScenarioTask(this);
    }

    protected void execute() {
        if(CoreAssetFactory.isSnapshotMode()) {
            reporter.reportQueryError(85);
            logger.error(MESSAGES[1]);
            return;
        }

        scenarioId = connection.createScenario();

        QueryMessage msg = new QueryMessage(scenarioId);

        BtsMessage response = null;

        attempts = 0;
        do {
            try {
                connection.sendToBTS(msg);
                response = connection.receiveFromBTS(scenarioId, 60000L);
                // The sleep uses the same test as shouldRetry, so it happens only before another
                // send: with retry on and three Nacks, attempts 0 and 1 each sleep, and attempt 2
                // exits without waiting.
                if(retry && isRejection(response) && attempts + 1 < MAX_ATTEMPTS) {
                    Thread.sleep(retryDelay);
                }
            } catch(InterruptedException e) {
                logger.error(MESSAGES[0], e);
                Thread.currentThread().interrupt();
                break;
            }
        } while(shouldRetry(response));

        handleResponse(response);
    }

    private boolean shouldRetry(BtsMessage response) {
        // Tests the count before incrementing it: attempts 0 and 1 allow another send, 2 does not,
        // which caps sends at three. Without retry, or on any reply other than a Nack, the loop
        // runs once.
        boolean retry = this.retry && isRejection(response) && attempts + 1 < MAX_ATTEMPTS;
        attempts++;
        return retry;
    }

    private boolean isRejection(BtsMessage response) {
        return response instanceof NackMessage;
    }

    private void handleResponse(BtsMessage response) {
        if(response instanceof NackMessage) {
            reporter.reportQueryError(68);
            logger.error(MESSAGES[2]);
        } else if(response instanceof ParamsMessage) {
            ParamsMessage resp = (ParamsMessage) response;
            // The returned map is copied into a new BackhaulParams, which then holds only entries
            // present in the reply.
            reporter.reportQueryResult(new BackhaulParams(resp.getParams()));
        } else {
            reporter.reportQueryError(28);
            logger.error(MESSAGES[3]);
        }
    }

    protected void setRetryDelay(long delayMs) {
        // Affects only pauses taken after the call; the value goes straight to Thread.sleep, which
        // rejects negative values.
        retryDelay = delayMs;
    }
}
