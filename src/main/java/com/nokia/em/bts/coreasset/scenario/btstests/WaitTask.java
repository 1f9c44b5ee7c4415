package com.nokia.em.bts.coreasset.scenario.btstests;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the wait for the result of a scenario (BtsTestScenario2).
 */
class WaitTask implements ActionListener {
    /** Target scenario. */
    final BtsTestScenario2 scenario;

    WaitTask(BtsTestScenario2 scenario) {
        this.scenario = scenario;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        scenario.finish();
    }
}
