/*
 * Runs a TechLogStartScenario's execute() as an AsyncTask; its cleanup deletes the scenario and
 * clears the owner's started flag so start() may be called again.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class TechLogTask extends AsyncTask {
    /**
     * Reads the owner's package-private logger, connection, scenarioId and started fields
     * directly.
     */
    final TechLogStartScenario owner;
    private static final String CLEANUP_TEXT = decode("");
    
    TechLogTask(TechLogStartScenario owner) {
        this.owner = owner;
    }
    
    // Restores an obfuscated text by XOR-ing each char with a rotating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
            case 0:
                key = 121;
                break;
            case 1:
                key = 41;
                break;
            case 2:
                key = 127;
                break;
            case 3:
                key = 25;
                break;
            default:
                key = 21;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
    
    /**
     * Returns the owner's result, which is always true, so callers learn the outcome only from the
     * listener's status notification.
     */
    protected Object execute() {
        return owner.execute();
    }

    /**
     * Deletes the scenario before clearing started, so a start() that arrives between the two
     * steps still sees started and throws.
     */
    @Override
    protected void cleanup() {
        owner.logger.debug(CLEANUP_TEXT);
        owner.connection.deleteScenario(owner.scenarioId);
        owner.started = false;
    }    
    
}
