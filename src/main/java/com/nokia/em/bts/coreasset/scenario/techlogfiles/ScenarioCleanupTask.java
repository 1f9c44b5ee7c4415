/*
 * Runs a scenario's runCollection as an AsyncTask, and in cleanup waits until the scenario no
 * longer has a receive in progress before deleting it from the connection and clearing its running
 * flag.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ScenarioCleanupTask extends AsyncTask
{
    final AbstractTechLogScenario scenario;
    private static final String cleanupMessage;

    ScenarioCleanupTask( final AbstractTechLogScenario scenario )
    {
        this.scenario = scenario;
    }

    protected Object execute()
    {
        return this.scenario.runCollection();
    }

    @Override
    protected void cleanup()
    {
        synchronized ( this.scenario.lock )
        {
            // Rechecks waiting after each notify or 30000 ms timeout, so deleteScenario never runs
            // while waiting is true; an interrupt is logged and the loop continues.
            while ( this.scenario.waiting )
                try
                {
                    this.scenario.lock.wait( AbstractTechLogScenario.WAIT_TIMEOUT_MS );
                }
                catch ( InterruptedException e )
                {
                    this.scenario.log.debug( ScenarioCleanupTask.cleanupMessage, e );
                }
        }
        this.scenario.connection.deleteScenario( this.scenario.scenarioId );
        this.scenario.running = false;
    }

    /**
     * Sets cleanupMessage once at class load, before cleanup can log it.
     */
    static
    {
        // XOR-masked with a rolling five-value key.
        final char[] chars = "".toCharArray();
        final int[] key = { 78, 2, 55, 111, 34 };
        for ( int pos = 0; pos < chars.length; pos++ )
            chars[pos] ^= key[pos % 5];
        cleanupMessage = new String( chars ).intern();
    }
}
