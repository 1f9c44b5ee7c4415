/*
 * Async task tied to a ScenarioTechLogTask whose work step asks the owner for its tech log and
 * whose cleanup step logs, removes the owner's scenario through the owner's connection and marks
 * the owner inactive.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class DeleteScenarioOnSuccess extends AsyncTask {
    final ScenarioTechLogTask owner;

    // Log message, kept XOR-encoded and decoded once at class load
    private static final String MESSAGE = decode("");

    DeleteScenarioOnSuccess(ScenarioTechLogTask scenarioTask) {
        owner = scenarioTask;
    }

    /**
     * Same scheme as the other scenario tasks but with its own five keys: each character is XORed
     * with the key for its index modulo 5, then interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    protected Object execute() {
        return owner.requestTechLog();
    }

    @Override
    protected void cleanup() {
        owner.logger.debug(MESSAGE);

            owner.connection.deleteScenario(owner.scenarioId);

        // Reached only if deleteScenario returns normally.
        owner.active = false;
    }
}
