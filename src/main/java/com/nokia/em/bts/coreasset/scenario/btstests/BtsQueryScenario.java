/*
 * Queries the BTS for its test cells in one request and reply. In snapshot mode nothing is sent,
 * the listener gets 85 and the result is false. Otherwise execute opens a scenario id, sends a
 * ScenarioMessage, waits for one reply with a limit of 60000L, and deletes the scenario before
 * looking at the reply. A BtsTestCellMessage replaces the entries of the shared TestSuiteRegistry
 * singleton and then goes to the listener. A NACK reports 68, and any other reply or none reports
 * 28.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.BtsTestCellMessage;
import com.nokia.em.bts.coreasset.message.ScenarioMessage;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

/**
 * Asks the BTS for its test cells, keeps them in the registry of BTS tests and tells the listener.
 */
public class BtsQueryScenario extends AbstractScenario {
    BtsDirectEvents listener;

    public BtsQueryScenario(BtsConnection connection, BtsDirectEvents listener, BtsMessage.NodeType target) {
        super(connection, null);
        this.listener = listener;
        this.nodeType = target;
    }

    @Override
    protected Object execute() {
        if (CoreAssetFactory.isSnapshotMode()) {
            listener.reportError(85);
            return false;
        }
        int scenarioId = connection.createScenario();
        connection.sendToBTS(new ScenarioMessage(scenarioId));

        BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);
        // The scenario is deleted before the reply is examined, so neither the success branch nor
        // the error branches below have to release it.
        connection.deleteScenario(scenarioId);
        if (message instanceof BtsTestCellMessage) {
            BtsTestCellMessage cells = (BtsTestCellMessage) message;
            // The registry is updated before the listener is told, so a listener that reads the
            // registry sees the new cells.
            TestSuiteRegistry.getInstance().replaceEntries(cells.getCells());
            listener.cellsReceived(cells.getCells());
            return true;
        }
        if (message instanceof NackMessage) {
            listener.reportError(68);
        } else {
            listener.reportError(28);
        }
        return false;
    }
}
