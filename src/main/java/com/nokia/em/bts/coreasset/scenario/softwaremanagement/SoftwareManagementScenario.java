package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AssetStatusMessage;
import com.nokia.em.bts.coreasset.message.CoreAssetFloatMessage;
import com.nokia.em.bts.coreasset.message.CoreAssetSetting;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage2;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Follows the software management of the BTS: passes on the steps and the
 * progress it reports until its final status.
 */
public class SoftwareManagementScenario implements Scenario {
    private static final long TIMEOUT_MS = 240000L;

    private final Logger logger = Logger.getLogger(getClass());
    private final BtsConnection connection;
    private ProgressListener listener;
    private BtsMessage.NodeType target = BtsMessage.NodeType.BTS;
    private int scenarioId;
    private boolean started = false;

    public SoftwareManagementScenario(BtsConnection connection, ProgressListener listener,
            BtsMessage.NodeType target) {
        this.connection = connection;
        this.listener = listener;
        this.target = target;
    }

    @Override
    public void start() {
        if (started) {
            throw new IllegalStateException("Scenario already started");
        }
        started = true;
        new AsyncTask() {
            @Override
            protected Object execute() {
                return follow();
            }

            @Override
            protected void cleanup() {
                connection.deleteScenario(scenarioId);
                started = false;
            }
        }.start();
    }

    Object follow() {
        if (CoreAssetFactory.isSnapshotMode()) {
            listener.onError(85);
            return true;
        }
        scenarioId = connection.createScenario();
        connection.sendToBTS(new ScenarioRequestMessage2(scenarioId, target));
        while (true) {
            BtsMessage message = connection.receiveFromBTS(scenarioId, TIMEOUT_MS);
            if (message instanceof CoreAssetSetting) {
                CoreAssetSetting setting = (CoreAssetSetting) message;
                listener.onMessage(setting.getTypeCode(), setting.getValue());
            } else if (message instanceof CoreAssetFloatMessage) {
                listener.onProgress((int) ((CoreAssetFloatMessage) message).getValue());
            } else if (message instanceof AssetStatusMessage) {
                int status = ((AssetStatusMessage) message).getStatus();
                if (status == 36) {
                    listener.onFinished();
                    return true;
                }
                listener.onError(status);
                return false;
            } else {
                logger.debug("Software management ended: " + message);
                listener.onError(message instanceof NackMessage ? 68 : 28);
                return false;
            }
        }
    }

    /** Stops following: the listener hears no more, and a waiting receive ends. */
    @Override
    public boolean stop() {
        listener = new NoOpProgressListener();
        connection.interruptScenario(scenarioId);
        return true;
    }
}
