/*
 * Sends the BTS a ParameterSetRequest with a fault code, alarm type and parameter values, and
 * reports the outcome to a TransferListener. Code 36 gives progress 100 and other result codes go
 * to onError. A NACK reports 68, any other reply 28, and snapshot mode 85. start hands this object
 * to DeleteScenarioOnSuccess; stop swaps in a NoOpTransferListener and, if active, hands it to
 * DeleteScenarioOnFailure.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ParameterSetRequest;
import com.nokia.em.bts.coreasset.message.ResultCodeMessage2;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

/**
 * Asks the BTS for the tech log of a fault code or alarm, sending its
 * parameters, and tells the listener the result.
 */
public class ScenarioTechLogTask implements Scenario {
    final Logger logger = Logger.getLogger(getClass());
    final BtsConnection connection;
    /**
     * Volatile because requestTechLog writes it and interruptRequest reads it, possibly from
     * another thread.
     */
    volatile int scenarioId;
    /**
     * Set by start to refuse a second start, and checked by stop to decide whether anything needs
     * ending.
     */
    boolean active = false;
    /**
     * Volatile so the listener swapped in by stop is seen by a request already reporting on
     * another thread.
     */
    private volatile TransferListener listener;
    private String faultCode;
    /**
     * Stays -1 unless an alarm constructor sets it, and is then sent as the string "-1".
     */
    private int alarmType = -1;
    private List<ParameterValue> parameters = new ArrayList<ParameterValue>();
    private BtsMessage.NodeType target = BtsMessage.NodeType.BTS;

    public ScenarioTechLogTask(BtsConnection connection, TransferListener listener) {
        this.connection = connection;
        this.listener = listener;
    }

    public ScenarioTechLogTask(BtsConnection connection, TransferListener listener, String faultCode,
            BtsMessage.NodeType target) {
        this(connection, listener);
        this.faultCode = faultCode;
        this.target = target;
    }

    public ScenarioTechLogTask(BtsConnection connection, TransferListener listener, String faultCode, int alarmType,
            Map<Long, Long> additionalInformation, BtsMessage.NodeType target) {
        this(connection, listener, faultCode, target);
        this.alarmType = alarmType;
        // Each map entry becomes a ParameterValue tagged with the fault code; for example, the
        // entry 3→7 gives ParameterValue(3, 7, faultCode).
        for (Map.Entry<Long, Long> entry : additionalInformation.entrySet()) {
            parameters.add(new ParameterValue(entry.getKey(), entry.getValue(), faultCode));
        }
    }

    public ScenarioTechLogTask(BtsConnection connection, TransferListener listener, int alarmCode,
            List<ParameterValue> parameterValues, BtsMessage.NodeType target) {
        // No fault code is given here, so faultCode stays null and the caller's list is used as it
        // is.
        this(connection, listener, null, target);
        this.alarmType = alarmCode;
        this.parameters = parameterValues;
    }

    @Override
    public void start() {
        if (active) {
            throw new IllegalStateException("Scenario already started");
        }
        active = true;
        new DeleteScenarioOnSuccess(this).start();
    }

    /** Stops listening: the listener hears no more, and a waiting request ends. */
    @Override
    public boolean stop() {
        // The listener is replaced before the interrupt is started, so no report that comes later
        // reaches the caller's listener.
        listener = new NoOpTransferListener();
        if (active) {
            new DeleteScenarioOnFailure(this).start();
        }
        return true;
    }

    Object requestTechLog() {
        if (CoreAssetFactory.isSnapshotMode()) {
            listener.onError(85);
            return true;
        }
        scenarioId = connection.createScenario();
        connection.sendToBTS(new ParameterSetRequest(scenarioId, faultCode, String.valueOf(alarmType), parameters));
        // Waits at most 60000 ms for the reply.
        BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);
        if (message instanceof ResultCodeMessage2) {
            int resultCode = ((ResultCodeMessage2) message).getResultCode();
            if (resultCode == 36) {
                listener.onProgress(100);
                return true;
            }
            listener.onError(resultCode);
        } else if (message instanceof NackMessage) {
            listener.onError(68);
        } else {
            listener.onError(28);
        }
        return false;
    }

    Object interruptRequest() {
        // Uses whatever scenarioId holds: 0 if requestTechLog has not yet created a scenario.
        connection.interruptScenario(scenarioId);
        return false;
    }
}
