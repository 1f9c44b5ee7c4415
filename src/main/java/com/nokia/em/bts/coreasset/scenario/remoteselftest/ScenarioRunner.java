/*
 * Runs RemoteSelfTestScenario.runSelfTest as an AsyncTask and returns its result; cleanup deletes
 * the scenario that run created and clears running, so start can be called again.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ScenarioRunner extends AsyncTask
{
    final RemoteSelfTestScenario owner;

    ScenarioRunner(RemoteSelfTestScenario owner)
    {
        this.owner = owner;
    }
    
    protected Object execute()
    {    
        return owner.runSelfTest();
    }

    @Override
    protected void cleanup()
    {
        // delete scenario
        owner.connection.deleteScenario(owner.getScenarioId());

        owner.running = false;
    }
}
