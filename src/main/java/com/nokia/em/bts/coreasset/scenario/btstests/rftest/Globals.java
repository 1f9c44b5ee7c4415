package com.nokia.em.bts.coreasset.scenario.btstests.rftest;

import com.nokia.em.bts.coreasset.scenario.btstests.ScenarioControl;

/**
 * Listener of an RF test session: hears the status of the session like any BTS test step.
 */
public interface Globals extends ScenarioControl {

    /**
     * The category of an RF test session: names the test run on the BTS.
     */
    public interface Defaults {

        public String getName();
    }
}
