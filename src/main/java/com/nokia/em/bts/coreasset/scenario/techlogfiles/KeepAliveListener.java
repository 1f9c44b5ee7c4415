package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.coreasset.message.KeepAliveMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Used for triggering keep alive message sending.
 */
class KeepAliveListener implements ActionListener {

    /** Parent. */
    final TechLogFileCollector collector;

    /**
     * Constructs a new action listener.
     */
    KeepAliveListener(final TechLogFileCollector collector) {
        this.collector = collector;
    }

    /**
     * Sends a keep alive message.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        collector.connection.sendToBTS(new KeepAliveMessage(collector.scenarioId));
    }
}
