package com.nokia.em.bts.coreasset.scenario.btstests;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the wait for the result of a scenario (VectorTestScenario).
 */
class WaitTask implements ActionListener {
    /** Target scenario. */
    final VectorTestScenario scenario;

    WaitTask(VectorTestScenario scenario) {
        this.scenario = scenario;
    }

    /**
     * Every timer event calls finish, so a repeating timer calls it once per tick.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        scenario.finish();
    }
}
