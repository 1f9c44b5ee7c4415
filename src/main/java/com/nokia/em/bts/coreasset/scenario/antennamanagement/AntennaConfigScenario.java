/*
 * Sends one tilt and azimuth setting for an antenna to a target node and reports the outcome to an
 * AntennaScenarioListener. start refuses a second run while the started flag is set and hands the
 * work to a Worker, whose execute calls configure. configure creates a connection scenario, sends
 * one AntennaConfigMessage, waits for one reply and calls either report with a code or clear. The
 * Worker's cleanup deletes the scenario id that configure stored in scenarioId and resets started.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AntennaConfigMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

import org.apache.log4j.Logger;

public class AntennaConfigScenario
    implements Scenario
{
    /**
     * Constructor.
     * 
     * @param connection
     */
    public AntennaConfigScenario(BtsConnection connection, AntennaScenarioListener handler, int antennaId, float tilt, 
                                 float azimuthAngle)
    {
        this.connection = connection;
        this.handler = handler;
        this.antennaId = antennaId;
        this.tilt = tilt;
        this.azimuthAngle = azimuthAngle;
    }
    
    /**
     * Constructor.
     * 
     * @param connection
     */
    public AntennaConfigScenario(BtsConnection connection, AntennaScenarioListener handler, int antennaId, float tilt, 
                                 float azimuthAngle, BtsMessage.NodeType targetType)
    {
        // The field initializer makes BTS the target; this overload replaces it after the
        // delegating constructor has run.
        this(connection, handler, antennaId, tilt, azimuthAngle);
        this.targetType = targetType;
    }
    
    /**
     * Start the scenario.
     */
    @Override
    public void start()
    {
        // started is reset only by Worker.cleanup, so calling start again before that worker
        // finishes throws.
        if (started)
        {
            throw new IllegalStateException(messages[0]);
        }
        started = true;
        
        (new Worker(this)).start();
    }

    /**
     * Stops the scenario.
     * @return true.
     */
    @Override
    public boolean stop()
    {
        // Always returns true and leaves a running worker and the started flag untouched.
        return true;
    }

    /**
     * Configure antenna.
     * @return true.
     */
    protected Object configure()
    {
        // In test mode nothing is sent and code 85 is reported; scenarioId is not assigned, so
        // cleanup passes its previous value to deleteScenario.
        if (CoreAssetFactory.isTestMode())
        {
            log.debug(messages[2]);
            handler.report(85, antennaId);
            return true;
        }
        
        // Kept in a field, not a local, because Worker.cleanup reads it after configure returns.
        scenarioId = connection.createScenario();
        BtsMessage message = new AntennaConfigMessage(scenarioId, antennaId, tilt, azimuthAngle, targetType);
        connection.sendToBTS(message);
        BtsMessage response = connection.receiveFromBTS(scenarioId);
        // Only a ResponseMessage is judged by isSuccess: a failure forwards the reply's error
        // code, a success calls clear for this antenna.
        if (response instanceof ResponseMessage)
        {
            ResponseMessage responseMessage = (ResponseMessage)response;
            if (!responseMessage.isSuccess())
            {
                log.debug(messages[4]);
                handler.report(responseMessage.getErrorCode(), antennaId);
            }
            else
            {
                log.debug(messages[6]);
                handler.clear(antennaId);
            }
            
        }
        else
        {
            // Any other reply type, or null when nothing arrived, ends in code 28; the reply's
            // class is logged only when there is one.
            if (response != null)
            {
                log.debug(messages[3] + 
                          response.getClass() + messages[5]);
            }
            else
            {
                log.debug(messages[1]);
            }
            handler.report(28, antennaId);
        }
        
        // The return value does not reflect the outcome, which reaches callers only through
        // handler.
        return true;
    }
    
    BtsConnection connection;
    private AntennaScenarioListener handler;
    private int antennaId;

    private float tilt;
    private float azimuthAngle;
    boolean started = false;
    Logger log = Logger.getLogger(getClass());
    int scenarioId;
    /**
     * configure reads this when it builds the message, so setTargetType affects only runs that
     * have not reached that step.
     */
    private BtsMessage.NodeType targetType = BtsMessage.NodeType.BTS;

    private static final String[] messages = { "", "", "", "", "", "", "" };
    
    // Getters and setters
    public BtsMessage.NodeType getTargetType()
    {
        return targetType;
    }

    public void setTargetType(BtsMessage.NodeType targetType)
    {
        this.targetType = targetType;
    }
}
