package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Used for triggering timeout events.
 */
class RetryTimeoutListener implements ActionListener {

    /** Parent. */
    private final TechLogFileCollector collector;

    /**
     * Constructs a new action listener.
     */
    RetryTimeoutListener(final TechLogFileCollector collector) {
        this.collector = collector;
    }

    /**
     * Reports a timeout and cancels the collection.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        if (collector.retryCount < 0) {
            collector.retryCount++;
            if (!AbstractTechLogScenario.debugEnabled) {
                return;
            }
        }
        collector.retryCount = 0;
        collector.btsHandler.onError(68);
        collector.stop();
    }
}
