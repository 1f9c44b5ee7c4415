/*
 * Async task tied to a ScenarioTechLogTask: its work step asks the owner to interrupt its request,
 * and its cleanup step logs, deletes the owner's scenario over the owner's connection and clears
 * the owner's active flag.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class DeleteScenarioOnFailure extends AsyncTask {
    final ScenarioTechLogTask owner;

    // Log message, kept XOR-encoded and decoded once at class load
    private static final String MESSAGE = decode("");

    DeleteScenarioOnFailure(ScenarioTechLogTask scenarioTask) {
        owner = scenarioTask;
    }

    /**
     * Each character is XORed with one of five keys picked by its index modulo 5, and the result
     * is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    protected Object execute() {
        return owner.interruptRequest();
    }

    @Override
    protected void cleanup() {
        owner.logger.debug(MESSAGE);

            owner.connection.deleteScenario(owner.scenarioId);

        // Runs only after deleteScenario returns; if that call throws, the owner stays active.
        owner.active = false;
    }// end of 'cleanup'
}// class end
