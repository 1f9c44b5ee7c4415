package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ScenarioRequest4;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;

public class SyncScenario implements Scenario 
{
    private BtsConnection connection;
    private FrequencyListener listener;
    private NodeType origin = NodeType.BTS;
    private int subCode = -1;
    private int cellId;
    private Logger logger;
    private Object lock = new Object();
    private int scenarioId = -1;
    private volatile boolean started = false, interrupted;
    private String name;

    private static final int[] XOR_KEY = { 13, 90, 82, 26, 99 };

    private static final String[] MESSAGES = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

    // Log and error texts are stored XOR-encoded and decoded when the class loads.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            chars[n] ^= XOR_KEY[n % XOR_KEY.length];
        }
        return new String(chars).intern();
    }

    /**
     * Constructs a SyncScenario
     *
     * @param conn The connection used by this scenario.
     * @param listener The callback to notify scenario events.
     * @param cellId The involved cell.
     */
    public SyncScenario(BtsConnection conn, FrequencyListener listener, int cellId)
    {
        this.logger = Logger.getLogger(getClass());
        this.connection = conn;
        this.listener = listener;
        this.cellId = cellId;
    }
    
    /**
     * Constructs a SyncScenario
     *
     * @param conn The connection used by this scenario.
     * @param listener The callback to notify scenario events
     * @param cellId The involved cell.
     * @param origin The origin node.
     */
    public SyncScenario(BtsConnection conn, FrequencyListener listener, int cellId, NodeType origin)
    {
        this(conn, listener, cellId);
        this.origin = origin;
    }

    /**
     * Constructs a SyncScenario
     *
     * @param conn The connection used by this scenario.
     * @param listener The callback to notify scenario events
     * @param cellId The involved cell.
     * @param origin The origin node.
     * @param subCode The sub action code
     */
    public SyncScenario(BtsConnection conn, FrequencyListener listener, int cellId, NodeType origin, int subCode, String name)
    {
        this(conn, listener, cellId, origin);
        this.subCode = subCode;
        this.name = name;
    }

    @Override
    public void start()
    {
        synchronized (lock)
        {
            if (started) throw new IllegalStateException(MESSAGES[0]);
            started = true;
            interrupted = false;
        }
        new WorkerThread(this).start();
    }

    @Override
    public boolean stop() 
    {
        interrupted = true;
        connection.interruptScenario(scenarioId);
        return true;
    }

    public boolean execute()
    {
        if (CoreAssetFactory.isSnapshotMode())
        {
            logger.debug(MESSAGES[2]);
            listener.onReject(85);
            started = false;
            return false;
        }

        try {
            scenarioId = connection.createScenario();
            ScenarioRequest4 startMsg;
            if (subCode == -1)
                startMsg = new ScenarioRequest4(scenarioId, cellId, origin);
            else
                startMsg = new ScenarioRequest4(scenarioId, cellId, origin, subCode);
            connection.sendToBTS(startMsg);
            if (interrupted)
            {
                return false;
            }
            BtsMessage respMsg = connection.receiveFromBTS(scenarioId);
            if (respMsg instanceof ResponseMessage) {
                ResponseMessage resp = (ResponseMessage) respMsg;
                if (!resp.isSuccess()) {
                    logger.debug(MESSAGES[3]);
                    listener.onReject(resp.getErrorCode());
                    return false;
                }
                logger.debug(MESSAGES[4]);
                FrequencyDifferenceDataSaver.getNamedInstance(this.name).setValue(cellId);
                listener.onCancel();
                return true;
            } else if (respMsg instanceof NackMessage) {
                logger.debug(MESSAGES[1]);
                listener.onReject(68);
                return false;
            } else {
                logger.debug(MESSAGES[5]);
                listener.onReject(28);
            }
        } finally {
            if (scenarioId != -1) 
                connection.deleteScenario(scenarioId);
            started = false;
        }
        return false;
    }
}
