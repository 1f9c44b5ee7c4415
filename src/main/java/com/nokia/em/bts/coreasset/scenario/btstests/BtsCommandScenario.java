/*
 * Runs a BTS test step named after its test type with object id 0, sending the configured cells
 * and power set point as parameters; an anonymous reporter passes every scenario status, step
 * status and error code to the test type's reportResult, so the test type receives all three
 * through the same call.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * A BTS test step on the configured cells; its test type names it and hears the status it reaches.
 */
public class BtsCommandScenario extends BtsScenarioTask {

    public BtsCommandScenario(BtsConnection connection, final BtsTestType type, String configuredCells,
            int powerSetPoint, BtsMessage.NodeType target) {
        super(connection, new DefaultStepReporter() {

            @Override
            public void reportScenarioStatus(String scenarioName, int btsIndex, int status) {
                type.reportResult(status);
            }

            @Override
            public void reportStepStatus(int btsIndex, int status) {
                type.reportResult(status);
            }

            @Override
            public void reportError(int errorCode) {
                type.reportResult(errorCode);
            }
        }, type.getName(), 0, target);
        addParameter("configuredCells", configuredCells);
        // Boxed so it can sit among the parameters next to the cell string.
        addParameter("powerSetPoint", Integer.valueOf(powerSetPoint));
    }
}
