/*
 * Sends the BTS a ScenarioInfoRequest carrying the fault code (kept as the description), the node
 * type and optional parameter ids. It waits up to 60000 ms for the reply and deletes the scenario,
 * then reports to the listener. A ScenarioInfoResponse hands its parameters to onSizes, then gives
 * progress 100 for code 36 or passes any other code to onError. A NACK reports 68, any other reply
 * 28, and snapshot mode 85.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.util.List;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ScenarioInfoRequest;
import com.nokia.em.bts.coreasset.message.ScenarioInfoResponse;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

/**
 * Asks the BTS about the tech log of a fault code (and parameter ids) and
 * tells the listener the sizes it reports and the result.
 */
public class TechLogNamedScenario extends AbstractScenario {
    private final TransferListener listener;

    public TechLogNamedScenario(BtsConnection connection, TransferListener listener, String faultCode,
            BtsMessage.NodeType nodeType) {
        super(connection, faultCode);
        this.listener = listener;
        this.nodeType = nodeType;
    }

    public TechLogNamedScenario(BtsConnection connection, TransferListener listener, BtsMessage.NodeType nodeType,
            String faultCode, List<Integer> ids) {
        // With the other constructor, ids stays null.
        this(connection, listener, faultCode, nodeType);
        this.ids = ids;
    }

    @Override
    protected Object execute() {
        if (CoreAssetFactory.isSnapshotMode()) {
            listener.onError(85);
            return true;
        }
        scenarioId = connection.createScenario();
        connection.sendToBTS(new ScenarioInfoRequest(scenarioId, description, nodeType, ids));
        BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);
        // The scenario is deleted before the reply is examined, so it is dropped on every path
        // after creation.
        connection.deleteScenario(scenarioId);
        if (message instanceof ScenarioInfoResponse) {
            ScenarioInfoResponse response = (ScenarioInfoResponse) message;
            listener.onSizes(response.getParameters());
            if (response.getResultCode() == 36) {
                listener.onProgress(100);
            } else {
                listener.onError(response.getResultCode());
            }
        } else if (message instanceof NackMessage) {
            listener.onError(68);
        } else {
            listener.onError(28);
        }
        // Returns true on every path; the outcome reaches the caller only through the listener.
        return true;
    }
}
