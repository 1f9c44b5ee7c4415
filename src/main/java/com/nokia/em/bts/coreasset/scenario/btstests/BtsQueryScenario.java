package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.BtsTestCellMessage;
import com.nokia.em.bts.coreasset.message.ScenarioMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Asks the BTS for its test cells, keeps them in the registry of BTS tests and tells the listener.
 */
public class BtsQueryScenario implements Scenario {
    BtsConnection connection;
    BtsDirectEvents listener;
    int scenarioId;
    boolean running = false;

    /** Target BTS node. */
    private BtsMessage.NodeType target = BtsMessage.NodeType.BTS;

    public BtsQueryScenario(BtsConnection connection, BtsDirectEvents listener, BtsMessage.NodeType target) {
        this.connection = connection;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public void start() {
        if (running) {
            throw new IllegalStateException("BTS test query already running");
        }
        running = true;
        new AsyncTask() {

            @Override
            protected Object execute() {
                return query();
            }

            @Override
            protected void cleanup() {
                connection.deleteScenario(scenarioId);
                running = false;
            }
        }.start();
    }

    @Override
    public boolean stop() {
        return true;
    }

    final Object query() {
        if (CoreAssetFactory.isSnapshotMode()) {
            listener.reportError(85);
            return false;
        }
        scenarioId = connection.createScenario();
        connection.sendToBTS(new ScenarioMessage(scenarioId));

        BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);
        if (message instanceof BtsTestCellMessage) {
            BtsTestCellMessage cells = (BtsTestCellMessage) message;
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

    public BtsMessage.NodeType getTarget() {
        return target;
    }

    public void setTarget(BtsMessage.NodeType target) {
        this.target = target;
    }
}
