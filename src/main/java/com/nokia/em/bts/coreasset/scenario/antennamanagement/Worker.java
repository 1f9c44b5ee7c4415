/*
 * Runs AntennaConfigScenario.configure as an AsyncTask. In cleanup it deletes the connection
 * scenario whose id configure left in scenario.scenarioId, logs any exception from getResult, then
 * resets started so start may be called again.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Runs the antenna configuration scenario in the background.
 *
 */
class Worker
    extends AsyncTask
{
    Worker(AntennaConfigScenario scenario)
    {
        this.scenario = scenario;
    }

    /**
     * Worker logic.
     * 
     * @return Boolean parameter.
     */
    protected Object execute()
    {
        return scenario.configure();
    }

    @Override
    protected void cleanup()
    {
        scenario.connection.deleteScenario(scenario.scenarioId);
        try
        {
            getResult();
        }
        catch (Exception e)
        {
            scenario.log.error(errorMessage, e);
        }
        scenario.started = false;
    }
    final AntennaConfigScenario scenario;
    
    //PMD:S-
    private static final String errorMessage = "";
    //PMD:S+
}
