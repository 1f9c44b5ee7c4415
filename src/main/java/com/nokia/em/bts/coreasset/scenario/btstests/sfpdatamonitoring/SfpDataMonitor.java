/*
 * Runs an open-ended monitoring scenario. execute marks the monitor as running and calls monitor,
 * which opens a scenario id, sends a CabinetTestRequest and waits up to 60000L for the start
 * reply. After a successful start, every NodeMessage payload is forwarded to the listener until
 * some other message or none arrives. execute then deletes the scenario and clears the running
 * flag. stop only sends a CancelMessage while running, and the loop ends only when a
 * non-NodeMessage reply comes back.
 */
package com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CabinetTestRequest;
import com.nokia.em.bts.coreasset.message.CabinetTestResponse;
import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.NodeMessage;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

/**
 * Monitors the SFP data of the BTS: starts the monitoring scenario, passes each data message
 * to the listener until the scenario ends. Stopping cancels the scenario.
 */
public class SfpDataMonitor extends AbstractScenario {
    /** Name of the monitoring scenario on the BTS. */
    static final String SCENARIO_NAME = "SfpDataMonitoring";

    MonitorListener listener;
    /**
     * True only while execute is inside monitor; stop reads it to decide whether a cancel has to
     * be sent.
     */
    boolean running = false;

    public SfpDataMonitor(BtsConnection connection, MonitorListener listener, BtsMessage.NodeType target) {
        super(connection, null);
        this.listener = listener;
        this.nodeType = target;
    }

    @Override
    public boolean stop() {
        if (running) {
            // Uses the scenario id that monitor stored, so the cancel names the same scenario the
            // data is flowing on.
            connection.sendToBTS(new CancelMessage(scenarioId, SCENARIO_NAME, nodeType));
        }
        return true;
    }

    @Override
    protected Object execute() {
        running = true;
        Object result = monitor();
        // Runs after every normal return of monitor, whether the start failed or the stream ended.
        connection.deleteScenario(scenarioId);
        running = false;
        return result;
    }

    final Object monitor() {
        if (CoreAssetFactory.isSnapshotMode()) {
            listener.onStartFailure(85);
            return false;
        }
        scenarioId = connection.createScenario();
        connection.sendToBTS(new CabinetTestRequest(scenarioId, SCENARIO_NAME, nodeType));

        BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);
        if (message instanceof CabinetTestResponse) {
            int status = ((CabinetTestResponse) message).getResultCode();
            // A start is accepted only with result code 34. Any other code is passed on as
            // received, so a response with 12 gives onStartFailure(12).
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
            // This wait passes no time limit, unlike the start reply. A null or any
            // non-NodeMessage reply ends monitoring with onStopped and a true result.
            message = connection.receiveFromBTS(scenarioId);
            if (!(message instanceof NodeMessage)) {
                listener.onStopped();
                return true;
            }
            listener.onData(((NodeMessage) message).getNode());
        }
    }
}
