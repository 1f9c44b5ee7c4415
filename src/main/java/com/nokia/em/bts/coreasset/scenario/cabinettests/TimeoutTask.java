package com.nokia.em.bts.coreasset.scenario.cabinettests;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stops the cabinet test when its time is up.
 */
class TimeoutTask implements ActionListener {
    /** Task of the scenario to stop. */
    final CabinetTestTask task;

    TimeoutTask(CabinetTestTask task) {
        this.task = task;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        task.scenario.stop();
    }
}
