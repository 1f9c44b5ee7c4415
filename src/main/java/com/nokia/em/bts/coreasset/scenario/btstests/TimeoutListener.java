package com.nokia.em.bts.coreasset.scenario.btstests;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.nokia.em.poseidon.util.timer.TaskTimer;

/**
 * Scenario timeout listener.
 * 
 */
class TimeoutListener implements ActionListener {
    /** Target scenario. */
    final VectorTestScenario scenario;

    /**
     * Constructor.
     * 
     * @param bts target scenario
     */
    TimeoutListener(VectorTestScenario bts) {
        scenario = bts;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        // Indicate the end of the scenario
        if (scenario.running) {
            scenario.sendEnd();
            return;
        }
        // Not running anymore: stop the timeout task
        TaskTimer.getInstance().cancel(scenario.timeoutTask);
    }
}
