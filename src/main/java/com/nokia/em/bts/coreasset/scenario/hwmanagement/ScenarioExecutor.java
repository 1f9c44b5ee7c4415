/*
 * Keeps the connection, ScenarioCodes listener, forced flag and node type for a scenario that runs
 * on a ScenarioTask launched by start. The fields are package-private, so ScenarioTask in the same
 * package can reach them. start sets started and launches the task. stop marks the run as
 * interrupted and asks the connection to interrupt the scenario with the current scenarioId.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * 
 * @Description: Scenario executor.
 * 
 * 
 */
public class ScenarioExecutor implements Scenario {
    BtsConnection connection;
    ScenarioCodes listener;
    boolean started;
    int scenarioId;
    Logger logger;
    boolean forced;
    boolean interrupted;
    BtsMessage.NodeType deviceType;

    private static final String MESSAGE = decode("");

    /**
     * Restores a string stored in XOR-encoded form.
     */
    private static String decode(String encoded) {
        // Uses the same cyclic XOR scheme as HwScenarioRunner, but with a different five-entry
        // key.
        int[] key = { 34, 94, 111, 51, 58 };
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            chars[i] ^= key[i % 5];
            i++;
        }
        return new String(chars).intern();
    }

    /**
     * Constructor.
     * 
     * @param connection
     * @param listener
     * @param forced
     */

    public ScenarioExecutor(BtsConnection connection, ScenarioCodes listener, boolean forced) {
        logger = Logger.getLogger(this.getClass());
        this.connection = connection;
        this.listener = listener;
        this.forced = forced;
        started = false;
        // BTS is the default node type. The four-argument constructor overrides it after
        // delegating here.
        deviceType = BtsMessage.NodeType.BTS;
    }

    /**
     * Constructor.
     * 
     * @param connection
     * @param listener
     * @param forced
     * @param deviceType
     */

    public ScenarioExecutor(BtsConnection connection, ScenarioCodes listener, boolean forced,
            BtsMessage.NodeType deviceType) {
        this(connection, listener, forced);
        this.deviceType = deviceType;
    }

    @Override
    public void start() {
        // Nothing in this class clears started, so a second start on the same instance always
        // throws.
        if (started) {
            throw new IllegalStateException(MESSAGE);
        }

        started = true;
        // interrupted is cleared before the task starts, so only a later stop can set it.
        interrupted = false;
        ScenarioTask task = new ScenarioTask(this);
        task.start();
    }

    /**
     * @Description: Interrupts scenario execution.
     * @return
     * 
     */
    @Override
    public boolean stop() {
        // Before start, stop changes nothing and still returns true.
        if (started) {
            interrupted = true;
            connection.interruptScenario(scenarioId);
        }
        return true;
    }
}
