package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.message.ParameterSetRequest;
import com.nokia.em.bts.coreasset.message.ResultCodeMessage2;
import com.nokia.em.bts.coreasset.message.SetTestLevelRequest;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.ParameterValue;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Base class for scenario steps involving the BTS.
 */
public class BtsTestStep {

    /** Id of the parameter sent in the parameter set request. */
    protected static final long PARAMETER_ID = 427;

    /** Encoded text constant, decoded at class initialization. */
    protected static final String SCENARIO_TEXT;
    
    /** Logger. */
    protected Logger logger = Logger.getLogger(getClass());
    
    /** Connection object to the BTS. */
    protected BtsConnection connection;
    
    /** Controller receiving progress and error notifications. */
    protected ScenarioController controller;
    
    /** BTS scenario ID of the current request. */
    protected int scenarioId;
    
    /** Name of the scenario. */
    protected String name;

    /** Constructor with parameter values. */
    protected BtsTestStep(BtsConnection connection, ScenarioController controller, String name) {
        this.connection = connection;
        this.controller = controller;
        this.name = name;
    }
    
    /** 
     * Sends a 'test level off' request without reporting failures to the controller.
     * 
     * @return  True, if the request was executed without an error.
     */
    protected boolean checkTestLevelOff() {
        return requestTestLevelOff(false);
    }

    /**
     * Sends 'test level off' followed by the parameter set request.
     *
     * @param value          The parameter value to send.
     * @param reportFailures Whether failures are reported to the controller.
     * @return True, if both requests succeeded.
     */
    protected boolean restoreTestLevel(long value, boolean reportFailures) {
        if (!requestTestLevelOff(reportFailures)) {
                return false;
        }
        return sendParameter(value, reportFailures);
    }
    
    /** 
     * Sets the 'stop requested' status for the scenario.
     * 
     * @param status Is a stop requested.
     */
    protected void setStopRequested(boolean status) {
        synchronized (stopRequestedLock) {
            this.stopRequested = status;
        }
    }
    
    /** Gets the 'stop requested' status of the scenario. */
    protected boolean getStopRequested() {
        synchronized (stopRequestedLock) {
            return this.stopRequested;
        }
    }
    
    /** 
     * Sets the 'running' status for the scenario.
     * 
     * @param status Is the scenario running.
     */
    protected void setRunning(boolean status) {
        synchronized (runningLock) {
            this.running = status;
        }
    }
    
    /** Gets the 'running' status of the scenario. */
    protected boolean getRunning() {
        synchronized (runningLock) {
            return this.running;
        }
    }

    /** Is this scenario running. */
    private boolean running = false;
    /** Lock for synchronizing the 'running' value. */
    private Object runningLock = new Object();
    /** Is a stop requested for this scenario. */
    private boolean stopRequested = false;
    /** Lock for synchronizing the 'stop requested' value. */
    private Object stopRequestedLock = new Object();
    /** Decoded log and message texts. */
    private static final String[] STRINGS;

    static {
        // Texts are stored XOR-encoded and decoded once.
        String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 119;
                        break;
                    case 1:
                        key = 124;
                        break;
                    case 2:
                        key = 102;
                        break;
                    case 3:
                        key = 23;
                        break;
                    default:
                        key = 84;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        SCENARIO_TEXT = decoded[0];
        String[] strings = new String[9];
        System.arraycopy(decoded, 1, strings, 0, 9);
        STRINGS = strings;
    }
    
    /**
     * This method sends 'test level off' scenario to ensure that no measurements are placed 
     * prior to testing scenarios.
     *
     * @param reportFailures Whether failures are reported to the controller.
     */
    private boolean requestTestLevelOff(boolean reportFailures) {
        boolean res = true;
        
        // Creating a new scenario ID.
        scenarioId = connection.createScenario();
        
        SetTestLevelRequest testLevelOff = new SetTestLevelRequest(scenarioId,
                ScenarioController.TestLevel.OFF.getTestLevelString());
        
        // Sending 'test level off'.
        connection.sendToBTS(testLevelOff);

        // Waiting for response from the BTS.
        BtsMessage msg = connection.receiveFromBTS(scenarioId, 60 * 1000);

        // Checking the result.
        if (msg instanceof NackMessage) {

            // Negative response from the BTS.
            logger.debug(STRINGS[3]);

            if (reportFailures) {
                controller.reportError(68);
            }

            res = false;
        } else if (!(msg instanceof ResultCodeMessage2)) {

            // Incorrect response.
            logger.error(STRINGS[1]);

            if (reportFailures) {
                controller.reportError(30);
            }

            res = false;
        } else {

            // Correct type of message received.
            ResultCodeMessage2 slr = (ResultCodeMessage2) msg;
            
            // Checking result code.
            if (slr.getResultCode() != 36) {
                // Result code not successful.
                logger.error(STRINGS[0]);

                if (reportFailures) {
                    controller.reportError(30);
                }

                res = false;
            } else {
                logger.debug(STRINGS[2]);
            }
        }
        
        return res;
    }
    
    /**
     * Sends a parameter set request to the BTS.
     *
     * @param value          The parameter value to send.
     * @param reportFailures Whether failures are reported to the controller.
     */
    private boolean sendParameter(long value, boolean reportFailures) {
        boolean res = true;
        
        // Creating a new scenario ID.
        scenarioId = connection.createScenario();
        
        // Wrapping the parameter into a parameter set request.
        ParameterValue parameterValue = new ParameterValue(PARAMETER_ID, value, name);
        List<ParameterValue> parameters = new ArrayList<ParameterValue>();
        parameters.add(parameterValue);
        ParameterSetRequest request = new ParameterSetRequest(scenarioId,
                name,
                STRINGS[8],
                parameters);
        
        // Sending the parameter set request.
        connection.sendToBTS(request);

        // Waiting for response from the BTS.
        BtsMessage msg = connection.receiveFromBTS(scenarioId, 60 * 1000);

        // Checking the result.
        if (msg instanceof NackMessage) {

            // Negative response from the BTS.
            logger.debug(STRINGS[6]);

            if (reportFailures) {
                controller.reportError(68);
            }

            res = false;
        } else if (!(msg instanceof ResultCodeMessage2)) {

            // Incorrect response.
            logger.error(STRINGS[4]);

            if (reportFailures) {
                controller.reportError(30);
            }

            res = false;
        } else {

            // Correct type of message received.
            ResultCodeMessage2 codeMessage = (ResultCodeMessage2) msg;

            // Checking result code.
            if (codeMessage.getResultCode() != 36) {
                // Result code not successful.
                logger.error(STRINGS[7]);

                if (reportFailures) {
                    controller.reportError(30);
                }

                res = false;
            } else {
                logger.debug(STRINGS[5]);
            }
        }
        
        return res;
    }
    
}
