/*
 * Runs a SoftwareFileFetchScenario through AsyncTask. execute returns whatever
 * scenario.executeScenario returns. cleanup then clears the scenario's started flag and logs
 * through the scenario's logger when that result is false or the run ended in an exception.
 */
package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.util.concurrent.ExecutionException;

class ScenarioRunnerTask extends AsyncTask {

    private static final String[] STRINGS;

    // decodes the message strings
    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                // Each character is XORed with one of five keys picked by its position modulo 5,
                // so positions 0 and 5 share a key.
                switch (position % 5) {
                    case 0:
                        key = 46;
                        break;
                    case 1:
                        key = 99;
                        break;
                    case 2:
                        key = 52;
                        break;
                    case 3:
                        key = 6;
                        break;
                    default:
                        key = 90;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    final SoftwareFileFetchScenario scenario;

    ScenarioRunnerTask(SoftwareFileFetchScenario scenario) {
        super();
        this.scenario = scenario;
    }

    protected Object execute() {
        return scenario.executeScenario();
    }

    @Override
    protected void cleanup() {
        // Cleared first so that start can be called on the scenario again whatever the outcome,
        // including when getResult throws.
        scenario.started = false;
        try {
            // executeScenario only returns true or false, so the cast matches its result.
            Boolean success = (Boolean) getResult();
            if (!success) {
                scenario.logger.error(STRINGS[0]);
            }
        } catch (ExecutionException ee) {
            // The cause is the throwable raised inside execute, and it is appended to the logged
            // message.
            Throwable cause = ee.getCause();
            scenario.logger.error(STRINGS[1] + cause);
        }
    }
}
