package com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CabinetTestRequest;
import com.nokia.em.bts.coreasset.message.CabinetTestResponse;
import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.NodeMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Monitors the SFP data of the BTS: starts the monitoring scenario, passes each data message
 * to the listener until the scenario ends. Stopping cancels the scenario.
 */
public class SfpDataMonitor implements Scenario {
    /** Name of the monitoring scenario on the BTS. */
    static final String SCENARIO_NAME = "SfpDataMonitoring";

    BtsConnection connection;
    MonitorListener listener;
    BtsMessage.NodeType target;
    int scenarioId;
    boolean running = false;

    public SfpDataMonitor(BtsConnection connection, MonitorListener listener, BtsMessage.NodeType target) {
        this.connection = connection;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public void start() {
        if (running) {
            throw new IllegalStateException("SFP data monitoring already running");
        }
        running = true;
        new AsyncTask() {

            @Override
            protected Object execute() {
                return monitor();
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
        if (running) {
            connection.sendToBTS(new CancelMessage(scenarioId, SCENARIO_NAME, target));
        }
        return true;
    }

    final Object monitor() {
        if (CoreAssetFactory.isSnapshotMode()) {
            listener.onStartFailure(85);
            return false;
        }
        scenarioId = connection.createScenario();
        connection.sendToBTS(new CabinetTestRequest(scenarioId, SCENARIO_NAME, target));

        BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);
        if (message instanceof CabinetTestResponse) {
            int status = ((CabinetTestResponse) message).getResultCode();
            if (status != 34) {
                listener.onStartFailure(status);
                return false;
            }
        } else if (message instanceof NackMessage) {
            listener.onStartFailure(68);
            return false;
        } else {
            listener.onStartFailure(28);
            return false;
        }
        listener.onStarted();

        // data comes until the BTS ends the scenario
        while (true) {
            message = connection.receiveFromBTS(scenarioId);
            if (!(message instanceof NodeMessage)) {
                listener.onStopped();
                return true;
            }
            listener.onData(((NodeMessage) message).getNode());
        }
    }
}
