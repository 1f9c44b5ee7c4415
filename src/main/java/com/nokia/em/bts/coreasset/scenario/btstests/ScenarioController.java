/*
 * Callback contract for the BTS initialisation, reset and timed test scenarios. TestLevel pairs a
 * numeric level with a parameter value, and ProgressState names the stages that initialising,
 * resetting and testing pass through. The methods are event notifications (started, completed, or
 * failed with a code), plus setters that hand received configuration items, acknowledgements and
 * test results to the implementer.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

/**
 * Listener of the BTS initialisation and the timed BTS test.
 */
public interface ScenarioController {

    /**
     * Test level the BTS is set to before a test.
     */
    public enum TestLevel {
        /**
         * This is the only level, and both its number and its parameter value are 0.
         */
        OFF(0, 0L);

        private final int testLevel;
        private final long paramValue;

        private TestLevel(int testLevel, long paramValue) {
            this.testLevel = testLevel;
            this.paramValue = paramValue;
        }

        /**
         * Returns the constant's name, so OFF gives "OFF".
         */
        public String getTestLevelString() {
            return name();
        }

        public int getTestLevel() {
            return testLevel;
        }

        public long getParamValue() {
            return paramValue;
        }
    }

    /**
     * Progress of the initialisation, reset and test.
     */
    public enum ProgressState {
        NOT_STARTED,
        INITIALIZING_STARTED, INITIALIZING_STOPPED, INITIALIZING_FAILED, INITIALIZING_COMPLETED,
        RESETTING_STARTED, RESETTING_STOPPED, RESETTING_FAILED, RESETTING_COMPLETED,
        TESTING_STARTED, TESTING_FAILED, TESTING_STOPPED, TESTING_COMPLETED,
        REST_OR_ATION_FAILED
    }

    public void scenarioStarted();

    public void testingStarted();

    public void testingStopped();

    public void testingCompleted();

    public void testFailed(int code);

    public void reportError(int errorCode);

    public void configItemReceived(String name, String value);

    public void ackReceived(int result);

    public void initializingStarted();

    public void initializingCompleted();

    public void initializingFailed(int errorCode);

    public void resettingStarted();

    public void resettingFailed(int errorCode);

    public void snapshotStarted();

    public void addConfigSetting(String name, String value);

    public void setAcknowledgement(int result);

    /**
     * Delivers a text, one of the ProgressState stages and a progress figure together in a single
     * call.
     */
    public void setTestResults(String message, ProgressState state, int progress);
}
