package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.message.AckMessage;
import com.nokia.em.bts.coreasset.message.CabinetTestRequest;
import com.nokia.em.bts.coreasset.message.CabinetTestResponse;
import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.ConfigEntry;
import com.nokia.em.bts.coreasset.message.CodedMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

public class TestScenario extends BtsTestStep implements Scenario {

    /** Constructor. */
    public TestScenario(BtsConnection connection, ScenarioController controller, 
            long testDuration, String testName) {
        super(connection, controller, testName);
        this.duration = testDuration;
    }
    
    /** Constructor with target type. */
    public TestScenario(BtsConnection connection, ScenarioController controller, 
            long testDuration, String testName, BtsMessage.NodeType targetType) {
        this(connection, controller, testDuration, testName);
        this.targetType = targetType;
    }

    /** Whether a cancel message must be sent when the scenario is stopped. */
    private boolean cancellable = false;
    /** Lock for synchronizing 'cancellable' values. */
    private Object cancellableLock = new Object();
    /** Duration of the test measurement. */
    private long duration = -1;
    /** Counter for number of retries in sending 'cancel' message 
     * and returning the scenario to a controlled state. */
    private int retryCount = 0;
    /** Shared tracker of scenario states. */
    private ScenarioState stateTracker = ScenarioState.getInstance();
    /** Target type for this scenario. */
    private BtsMessage.NodeType targetType = BtsMessage.NodeType.BTS;
    /** Decoded log and message texts. */
    private static final String[] STRINGS;

    static {
        // Texts are stored XOR-encoded and decoded once.
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 39;
                        break;
                    case 1:
                        key = 124;
                        break;
                    case 2:
                        key = 90;
                        break;
                    case 3:
                        key = 57;
                        break;
                    default:
                        key = 45;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            }
            decoded[index] = new String(chars).intern();
        }
        STRINGS = decoded;
    }
    
    /**
     * Actual method of implementation.
     * 
     * @return True, if the scenario was succesfully executed, false otherwise.
     */
    final Object executeScenario() {
        boolean res = true;
        controller.scenarioStarted();
        // Progress display.
        stateTracker.setState(ScenarioController.ProgressState.RESETTING_COMPLETED);
        // Sending the test request.
        res = sendTestRequest(); 
        if (!res) {
            // Marking the test as failed.
            stateTracker.setState(ScenarioController.ProgressState.TESTING_FAILED);
            restoreTestLevel(duration, false);
            return res;
        } else {
            // Setting stop flag on to indicate that the scenario can be stopped.
            setCancellable(true);
            // Progress display.
            controller.testingStarted();
            // Progress display.
            stateTracker.setState(ScenarioController.ProgressState.TESTING_STARTED);
            // Waiting for a response to be returned.
            res = awaitTestResults();
            if (!res) {
                // Marking the test as failed.
                stateTracker.setState(ScenarioController.ProgressState.TESTING_FAILED);
                restoreTestLevel(duration, false);
                return res;
            } else {
                // Resetting 'cancellable' as the normal response has been returned -
                // the scenario cannot be cancelled any longer.
                setCancellable(false);
                res = restoreTestLevel(duration, true); 
                if (!res) {
                    stateTracker.setState(ScenarioController.ProgressState.REST_OR_ATION_FAILED); 
                    return res;
                } else {
                    if (getStopRequested()) {
                        controller.testingStopped();
                        stateTracker.setState(ScenarioController.ProgressState.TESTING_STOPPED);
                    } else {
                        controller.testingCompleted();
                        stateTracker.setState(ScenarioController.ProgressState.TESTING_COMPLETED);
                    }
                }
            }
        }
        return res;
    } 

    /**
     * This method sends the test request to a BTS.
     */
    private boolean sendTestRequest() {
        boolean res = true;
        
        // Creating a new scenario ID.
        scenarioId = connection.createScenario();
        
        // Creating a cabinet test request for the target type.
        CabinetTestRequest request = new CabinetTestRequest(scenarioId, STRINGS[2], targetType);
        
        // Sending the test request.
        connection.sendToBTS(request);

        // Waiting for response from the BTS.
        BtsMessage msg = connection.receiveFromBTS(scenarioId, 60 * 1000);
        
        // Checking the result.
        if (msg instanceof NackMessage) {

            // Negative response from the BTS.
            logger.debug(STRINGS[1]);
            controller.reportError(68);
            res = false;

        } else if (!(msg instanceof CabinetTestResponse)) {
            
            // Incorrect response.
            logger.error(STRINGS[3]);
            controller.reportError(28);
            res = false;

        } else {
            
            // Correct type of message received.
            CabinetTestResponse response = (CabinetTestResponse) msg;

            // Checking result code.
            if (response.getResultCode() != 34) {
                // Result code not successful.
                logger.error(STRINGS[4] + response.getResultCode());
                controller.reportError(response.getResultCode());
                res = false;
            } else {
                logger.debug(STRINGS[0]);
            }
        }
        
        return res;
    }
    
    /**
     * Waits for the test results from the BTS.
     */
    private boolean awaitTestResults() {
        // Set once a successful result code has been received.
        boolean resultReceived = false;
        while (true) {
            // Waiting for response from the BTS.
            BtsMessage msg = connection.receiveFromBTS(scenarioId, 60 * 1000);

            // Checking the result.
            if (msg instanceof NackMessage) {

                // Negative response from the BTS.
                logger.debug(STRINGS[8]);
                controller.reportError(68);
                return false;

            } else if (msg instanceof ConfigEntry) {

                ConfigEntry ci = (ConfigEntry) msg;
                
                logger.debug(STRINGS[15] + ci.getName() + STRINGS[11]
                        + ci.getValue());

                if (resultReceived) {
                    // Config items after the result are dropped.
                    logger.debug(STRINGS[10]);
                    continue;
                }

                // Forwarding configuration information to config checker
                stateTracker.addMessage(ci);
                controller.configItemReceived(ci.getName(), ci.getValue());
                
            } else if (msg instanceof AckMessage) {

                AckMessage amsg = (AckMessage) msg;

                logger.debug(STRINGS[7]
                        + amsg.getResult());
                
                stateTracker.setResponse(amsg);
                controller.ackReceived(amsg.getResult());
                
                return true;

            } else if (msg instanceof CodedMessage) {

                CodedMessage codeMessage = (CodedMessage) msg;

                logger.debug(STRINGS[13]
                        + codeMessage.getCode());
                
                if (codeMessage.getCode() == 34) {
                    resultReceived = true;
                } else {
                    logger.error(STRINGS[12] + retryCount); 
                    if (retryCount < 2) {
                        // Retrying to cancel the scenario to the specific ID.
                        retryCount++;
                        CancelMessage cancel = new CancelMessage(scenarioId, STRINGS[9]);
                        connection.sendToBTS(cancel);
                    } else {
                        // Reporting the failure.
                        controller.testFailed(codeMessage.getCode());
                        // Resetting counter.
                        retryCount = 0;
                        return false;
                    }
                }
            } else {
                logger.error(STRINGS[14]);
                controller.reportError(28);
                return false;
            }
        }
    }
    
    /**
     * Sets the 'cancellable' state for the scenario.
     * 
     * @param cancellable Can the scenario be cancelled.
     */
    private void setCancellable(boolean cancellable) {
        synchronized (cancellableLock) {
            this.cancellable = cancellable;
        }
    }
    
    /** Gets the 'cancellable' status of the scenario. */
    private boolean isCancellable() {
        synchronized (cancellableLock) {
            return this.cancellable;
        }
    }
    
    /** From Scenario. */
    @Override
    public void start() {
        if (getRunning()) {
            throw new IllegalStateException(STRINGS[5]);
        }
        
        setRunning(true);
        
        // Running the scenario in the background.
        new TestRunner(this).start();
    }

    /** From Scenario. */
    @Override
    public boolean stop() {
        if (getRunning()) {
            if (isCancellable()) {
                // Need to send CANCEL MESSAGE before flag can be set!
                CancelMessage can = new CancelMessage(
                        scenarioId, STRINGS[6]);
                connection.sendToBTS(can);
            }
            // Setting flag on to indicate that the cancel message has been sent.
            setStopRequested(true);
            // Returning true as the scenario did not end in illegal state.
            return true;
        }
        return true;
    }

    /** Gets the target type. */
    public BtsMessage.NodeType getTargetType() {
        return targetType;
    }

    /** Sets the target type. */
    public void setTargetType(BtsMessage.NodeType targetType) {
        this.targetType = targetType;
    }
    
}
