/*
 * Runs one antenna status exchange for an AntennaStatusScenario. execute creates a connection
 * scenario, sends an AntennaStatusMessage for the sector and target type, waits for one reply and
 * turns it into a single handler.update call. cleanup deletes that scenario id, calls getResult
 * inside a try so any exception it throws is logged, and resets the scenario's started flag.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AntennaStatusMessage;
import com.nokia.em.bts.coreasset.message.AntennaStatusResponse;
import com.nokia.em.bts.coreasset.message.StartAckMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * This runs on a different thread, sends an antenna 
 * status message and waits for the response.
 */
//PMD:S-
class StatusWorker extends AsyncTask
{

    /**
     * Constuctor for the class.  
     * @param scenario
     */
    StatusWorker(AntennaStatusScenario scenario)
    {
        this.scenario = scenario;
    }

    
    /**
     * This method implements the task to be run in thread.
     */
    protected Object execute()
    {
        // In test mode no request is sent and no update is made; scenarioId keeps its default 0,
        // which cleanup still passes to deleteScenario.
        if (CoreAssetFactory.isTestMode())
        {
            return true;
        }
        scenarioId = scenario.connection.createScenario();
        BtsMessage message = new AntennaStatusMessage(scenarioId, scenario.sectorId, scenario.targetType);
        scenario.connection.sendToBTS(message);
        BtsMessage response = scenario.connection.receiveFromBTS(scenarioId);
        // A StartAckMessage ends the run with code 40 before the other reply types are checked.
        if (response instanceof StartAckMessage)
        {
            scenario.log.debug(messages[2]);
            scenario.handler.update(40, scenario.sectorId);
            return true;
        }
        // A ResponseMessage gives code 31 whether or not isSuccess is true; its success flag and
        // reason are only logged.
        if (response instanceof ResponseMessage)
        {
            ResponseMessage responseMessage = (ResponseMessage)response;
            scenario.log.debug(messages[3] + !responseMessage.isSuccess() + 
                               messages[0] + responseMessage.getReason());
            scenario.handler.update(31, scenario.sectorId);
            
            
        }
        else if (response instanceof AntennaStatusResponse)
        {
            scenario.log.debug(messages[4]);
            AntennaStatusResponse statusResponse = (AntennaStatusResponse)response;
            scenario.handler.update(statusResponse.getStatus(), statusResponse.getValue(), scenario.sectorId);
        }
        else
        {
            scenario.log.debug(messages[1]);
            scenario.handler.update(28, scenario.sectorId);    
        }
        return true;
    }
    
    final AntennaStatusScenario scenario;
    /**
     * Held on the worker so cleanup can delete the id that execute created.
     */
    int scenarioId;
    private static final String[] messages = { "", "", "", "", "", "" };

    @Override
    protected void cleanup()
    {
        scenario.connection.deleteScenario(scenarioId);
        try
        {
            getResult();
        }
        catch (Exception e)
        {
            scenario.log.error(messages[5], e);
        }
        // Reset last, so a new start cannot begin until this run's scenario has been deleted.
        scenario.started = false;
    }
    
}
//PMD:S+
