package com.nokia.em.bts.coreasset.commissioning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This timer callback interrupts a scenario that is still waiting for a
 * response from the BTS.
 */
class ScenarioInterruptListener implements ActionListener {

    /**
     * It represents the scenario ID of interrupted scenario.
     */
    private final int scenarioId;

    /**
     * The file transfer task reference. Used to interrupt scenario.
     */
    final FileTransferTask transferTask;

    /**
     * Default constructor. It prepares data scheduled for the cancellation.
     *
     * @param transferTask
     *            - The corresponding FileTransferTask implementation
     * @param scenarioId
     *            scenario which request was sent to the BTS
     */
    ScenarioInterruptListener(final FileTransferTask transferTask,
            final int scenarioId) {
        this.transferTask = transferTask;
        this.scenarioId = scenarioId;
    }

    /**
     * This method is invoked by timer in order to interrupt the given
     * scenario.
     *
     * @param event
     *            - ActionEvent event.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        transferTask.service.connection.interruptScenario(scenarioId);
    }

}
