/*
 * Follows one software management run on the BTS. execute hands the work to follow and deletes the
 * scenario afterwards, even when follow throws. follow opens a scenario and requests it for the
 * chosen node type. It then loops on replies, passing settings and progress to the listener until
 * a status or any other reply ends it. The result is true on completion or in snapshot mode, and
 * false otherwise.
 */
package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AssetStatusMessage;
import com.nokia.em.bts.coreasset.message.CoreAssetFloatMessage;
import com.nokia.em.bts.coreasset.message.CoreAssetSetting;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage2;
import com.nokia.em.bts.coreasset.scenario.techlogfiles.AbstractScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;

/**
 * Follows the software management of the BTS: passes on the steps and the
 * progress it reports until its final status.
 */
public class SoftwareManagementScenario extends AbstractScenario {
    /**
     * Applied to each receive on its own, so a run that keeps reporting can last longer than this.
     */
    private static final long TIMEOUT_MS = 240000L;

    private ProgressListener listener;

    public SoftwareManagementScenario(BtsConnection connection, ProgressListener listener,
            BtsMessage.NodeType target) {
        super(connection, null);
        this.listener = listener;
        this.nodeType = target;
    }

    @Override
    protected Object execute() {
        try {
            return follow();
        } finally {
            connection.deleteScenario(scenarioId);
        }
    }

    Object follow() {
        // In snapshot mode nothing is sent: the listener gets 85, yet the result is true.
        if (CoreAssetFactory.isSnapshotMode()) {
            listener.onError(85);
            return true;
        }
        scenarioId = connection.createScenario();
        connection.sendToBTS(new ScenarioRequestMessage2(scenarioId, nodeType));
        while (true) {
            BtsMessage message = connection.receiveFromBTS(scenarioId, TIMEOUT_MS);
            if (message instanceof CoreAssetSetting) {
                CoreAssetSetting setting = (CoreAssetSetting) message;
                listener.onMessage(setting.getTypeCode(), setting.getValue());
            } else if (message instanceof CoreAssetFloatMessage) {
                // The float value is cut toward zero, so 42.9 reports 42.
                listener.onProgress((int) ((CoreAssetFloatMessage) message).getValue());
            } else if (message instanceof AssetStatusMessage) {
                int status = ((AssetStatusMessage) message).getStatus();
                // Only status 36 counts as finished; any other status goes to onError and ends
                // with false.
                if (status == 36) {
                    listener.onFinished();
                    return true;
                }
                listener.onError(status);
                return false;
            } else {
                logger.debug("Software management ended: " + message);
                // A null or unexpected reply lands here: 68 for a NACK, 28 otherwise.
                listener.onError(message instanceof NackMessage ? 68 : 28);
                return false;
            }
        }
    }

    /** Stops following: the listener hears no more, and a waiting receive ends. */
    @Override
    public boolean stop() {
        // Swapped first, so whatever the loop hears from now on reaches a listener that does
        // nothing.
        listener = new NoOpProgressListener();
        return super.stop();
    }
}
