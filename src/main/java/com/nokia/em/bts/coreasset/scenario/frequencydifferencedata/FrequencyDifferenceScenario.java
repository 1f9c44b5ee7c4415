/*
 * Holds the state of one frequency difference scenario and hands the work to CreateTask. start
 * marks the scenario started and launches a CreateTask, which reads these package-private fields
 * and writes scenarioId back. stop deletes the current scenarioId on the connection and sets
 * stopped, which CreateTask checks after its reply wait. CreateTask.cleanup clears started again.
 * The constructors differ only in which of name, config and origin they set.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyDifferenceController.ScenarioConfig;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyDifferenceController.ScenarioParams;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyDifferenceController.ScenarioTarget;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class FrequencyDifferenceScenario implements Scenario {

    public FrequencyDifferenceScenario(
            BtsConnection conn, FrequencyDifferenceController controller, ScenarioTarget target, ScenarioParams params) {
        // Delegates with null config and null origin, so after this constructor origin is null
        // instead of the BTS default.
        this(conn, controller, target, params, null, null);
    }
    
    public FrequencyDifferenceScenario(
            BtsConnection conn, FrequencyDifferenceController controller, ScenarioTarget target, ScenarioParams params, NodeType origin) {
        this(conn, controller, target, params, null, origin);
    }

    public FrequencyDifferenceScenario(
            BtsConnection conn, FrequencyDifferenceController controller, ScenarioTarget target, String name, ScenarioParams params,
            NodeType origin) {
        // config is always null here; name is assigned after delegation because no delegated
        // constructor takes it.
        this(conn, controller, target, params, null, origin);
        this.name = name;
    }


    /**
     * Every other constructor reaches this one, which assigns logger, connection and the required
     * fields; it leaves origin at its BTS initializer value.
     */
    public FrequencyDifferenceScenario(
            BtsConnection conn, FrequencyDifferenceController controller, ScenarioTarget target, ScenarioParams params, ScenarioConfig config) {
        
        this.logger = Logger.getLogger(getClass());
        this.connection = conn;
        this.controller = controller;
        this.target = target;
        this.params = params;
        this.config = config;
    }
    
    public FrequencyDifferenceScenario(
            BtsConnection conn, FrequencyDifferenceController controller, ScenarioTarget target, ScenarioParams params, ScenarioConfig config, NodeType origin) {
        this(conn, controller, target, params, config);
        this.origin = origin;
    }

    @Override
    public void start() {
        // A second start before CreateTask.cleanup has cleared started throws
        // IllegalStateException.
        if (started) throw new IllegalStateException(MESSAGES[1]);
        started = true;
        new CreateTask(this).start();
    }

    @Override
    public boolean stop() {
        logger.debug(MESSAGES[0]);
        // scenarioId is still the int default 0 until CreateTask assigns it.
        connection.deleteScenario(scenarioId);
        stopped = true;
        return stopped;
    }

    boolean started = false;

    BtsConnection connection;
    Logger logger;
    FrequencyDifferenceController controller; 
    ScenarioTarget target;
    ScenarioParams params;
    ScenarioConfig config;
    NodeType origin = NodeType.BTS;
    String name; 

    /**
     * Set by CreateTask from connection.createScenario; read by stop and by CreateTask.cleanup.
     */
    int scenarioId;
    /**
     * Set by stop and reset by CreateTask once it observes the flag after the reply wait.
     */
    boolean stopped = false;

    private static final int[] XOR_KEY = { 53, 89, 59, 61, 29 };

    private static final String[] MESSAGES = { decode(""), decode("") };

    // Log and error texts are stored XOR-encoded and decoded when the class loads.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            chars[n] ^= XOR_KEY[n % XOR_KEY.length];
        }
        return new String(chars).intern();
    }
    
    public NodeType getOrigin() {
        return origin;
    }
    
    public void setOrigin(NodeType origin) {
        this.origin = origin;
    }
}
