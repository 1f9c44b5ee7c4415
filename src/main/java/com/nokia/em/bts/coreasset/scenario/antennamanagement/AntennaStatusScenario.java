/*
 * Asks a target node for the antenna status of one sector and passes the result to an
 * AntennaScenarioListener through update. The scenario itself only holds inputs and shared state;
 * start sets started and hands the object to a StatusWorker. That worker reads connection,
 * sectorId, targetType, handler and log through package access and resets started in its cleanup.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

import org.apache.log4j.Logger;

/**
 * This class is used to start a scenario for getting 
 * antenna status.
 *
 */
//PMD:S-
public class AntennaStatusScenario implements Scenario
{
    /**
     * Constuctor for the class.  
     * @param connection
     */
    public AntennaStatusScenario(BtsConnection connection, AntennaScenarioListener handler,
                                 int sectorId)
    {
        this.connection = connection;
        this.handler = handler;
        this.sectorId = sectorId;
    }
    
    /**
     * Constuctor for the class.  
     * @param connection
     */
    public AntennaStatusScenario(BtsConnection connection, AntennaScenarioListener handler,
                                 int sectorId, BtsMessage.NodeType targetType)
    {
        this(connection, handler, sectorId);
        this.targetType = targetType;
    }
    
    /**
     * (non-Javadoc)
     * @see com.nokia.em.bts.coreasset.scenario.Scenario#start()
     */
    @Override
    public void start()
    {
        if (started)
        {
            // A second start before StatusWorker.cleanup resets started throws.
            throw new IllegalStateException(errorMessage);
        }
        started = true;
        
        (new StatusWorker(this)).start();
    }
    

    /**
     * (non-Javadoc)
     * @see com.nokia.em.bts.coreasset.scenario.Scenario#stop()
     */
    @Override
    public boolean stop()
    {
        // Always returns true without affecting a running worker or the started flag.
        return true;
    }
    
    // Getters and setters
    public BtsMessage.NodeType getTargetType()
    {
        return targetType;
    }

    public void setTargetType(BtsMessage.NodeType targetType)
    {
        this.targetType = targetType;
    }
    
    Logger log = Logger.getLogger(getClass());
    BtsConnection connection;
    AntennaScenarioListener handler;
    int sectorId;
    boolean started = false;
    /**
     * Package-visible so StatusWorker can read it when it builds the request; a change made
     * through the setter after that point has no effect on the current run.
     */
    BtsMessage.NodeType targetType = BtsMessage.NodeType.BTS;
    
    //PMD:S-
    private static final String errorMessage = "";
    //PMD:S+
}
//PMD:S+
