package com.nokia.em.bts.coreasset.scenario.gpsmanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.GpsResetMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import org.apache.log4j.Logger;

/**
 * GPS reset scenario.
 */
public class GpsResetScenario implements Scenario {

    BtsConnection connection;
    private GpsModuleInfo callback;
    volatile boolean started;
    volatile int scenarioId;
    private Logger logger = Logger.getLogger(this.getClass());
    /** is interrupted or not */
    private volatile boolean interrupted;
    /** GPS mode type */
    private int gpsMode;
    /** The response timeout */
    private static final int RESPONSE_TIMEOUT = 60000; 
    
    public static boolean flipFlag;
    /** Encoded texts, decoded when the class is loaded */
    private static final String[] TEXTS;

    static {
        String[] texts = { "", "", "", "", "", "", "" };
        for (int n = 0; n < texts.length; n++) {
            char[] chars = texts[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int mask;
                switch (k % 5) {
                case 0:
                    mask = 105;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 61;
                    break;
                default:
                    mask = 87;
                    break;
                }
                chars[k] = (char) (chars[k] ^ mask);
            }
            texts[n] = new String(chars).intern();
        }
        TEXTS = texts;
    }

    /**
     * This constructor instantiates the class.
     * 
     * @param con
     *            BtsConnection
     * @param callback
     *            GpsModuleInfo
     * @param gpsMode
     *            GPS ON OFF mode to be set
     */
    public GpsResetScenario(BtsConnection con, GpsModuleInfo callback, int gpsMode) {
        super();
        this.connection = con;
        this.callback = callback;
        this.gpsMode = gpsMode;
        this.started = false;
        if(CoreAssetFactory.callCount!=0){
            flipFlag=!flipFlag;
            }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        if (this.started) {
            throw new IllegalStateException(TEXTS[6]);
        }
        this.started = true;
        this.interrupted = false;
        ResetStarter starter = new GpsResetScenario.ResetStarter(this);
        starter.start();
    }

    /**
     * This inner class is used to start the GPS scenario in separate thread
     */
    class ResetStarter extends AsyncTask {
        /** GPS reset scenario object */
        private GpsResetScenario scenario;

        /**
         * This constructor instantiates the class.
         * 
         * @param scenario
         *            GPS reset scenario
         */
        ResetStarter(GpsResetScenario scenario) {
            this.scenario = scenario;
        }

        /** {@inheritDoc} 
         
         */ public Object execute() { return this.scenario.execute();
         }

        /** Deletes the scenario from the connection. */
        @Override
        protected void cleanup() {
            this.scenario.connection.deleteScenario(this.scenario.scenarioId);
            this.scenario.started = false;
        }
         
    }

    /** Runs the scenario and reports the result to the callback. */
    protected Object execute() {

        // Snapshot mode check
        if (CoreAssetFactory.isSnapshotMode()) {
            logger.debug(TEXTS[0]);
            callback.onFailure(GpsSyncListener.CAUSE_85);
            return null;
        }
        this.scenarioId = this.connection.createScenario();            
        if (this.interrupted) {
            return null;
        }
        GpsResetMessage msg = new GpsResetMessage(scenarioId, this.gpsMode);        
        this.connection.sendToBTS(msg);
        BtsMessage response = this.connection.receiveFromBTS(scenarioId, RESPONSE_TIMEOUT);
        if(response instanceof ResponseMessage) {
            ResponseMessage resp = (ResponseMessage)response;	    
                if (resp.isSuccess())	{	// success
                    logger.debug(TEXTS[3]);
                    callback.onReset();
                } else {
                    int failureCause = resp.getErrorCode();	// failure, because...
                    logger.debug(TEXTS[1]+failureCause);
                    callback.onFailure(failureCause); 
                }
        } else if (response == null) {
            if (this.interrupted) {
                // with null response after our own interrupt there is nothing to report
                logger.debug(TEXTS[5]);
            } else {
                // with null response and we've not been interrupted, the connection dropped
                // during the scenario
                logger.debug(TEXTS[4]);
                callback.onFailure(GpsSyncListener.CAUSE_87);
            }
        } else {
                    // unexpected response
                    logger.error(TEXTS[2]);

                    callback.onFailure(GpsSyncListener.CAUSE_28);
            }
        return null;
    }

    /**
     * Interrupts the ongoing scenario at BTS
     * 
     * @return always true
     */
    @Override
    public boolean stop() {
        
        if (this.started) {
            this.interrupted = true;
            connection.interruptScenario(this.scenarioId);
        }
        return true;
    }

}
