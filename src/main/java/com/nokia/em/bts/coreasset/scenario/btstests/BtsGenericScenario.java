/*
 * Builds a BTS test step whose name comes from the test type and whose parameters are added one by
 * one under fixed names; each constructor chooses a different parameter set, and the longer ones
 * chain to shorter ones and then add more. All but the map-based constructor pass their first int
 * argument to the base class as the object id; the map-based one passes 0 with an empty name.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

import java.util.Iterator;
import java.util.Map;

/**
 * A BTS test step named by its test type, sent with the parameters it is given.
 */
public class BtsGenericScenario extends BtsScenarioTask {

    public BtsGenericScenario(BtsConnection connection, ScenarioControl control, BtsTestType type, int objectId,
            String value, int param1, int param2, BtsMessage.NodeType target) {
        // This constructor alone lets the caller choose the target; the others fix it to BTS.
        super(connection, control, type.getName(), objectId, target);
        addParameter("objectId", Integer.valueOf(objectId));
        addParameter("value", value);
        addParameter("param1", Integer.valueOf(param1));
        addParameter("param2", Integer.valueOf(param2));
    }

    /**
     * Adds param3 after the objectId, value and param1 to param2 parameters set by the constructor
     * it chains to, always targeting the BTS.
     */
    public BtsGenericScenario(BtsConnection connection, ScenarioControl control, BtsTestType type, int objectId,
            String value, int param1, int param2, int param3) {
        this(connection, control, type, objectId, value, param1, param2, BtsMessage.NodeType.BTS);
        addParameter("param3", Integer.valueOf(param3));
    }

    /**
     * Chains through the param3 constructor, so the step holds objectId, value, param1 to param3,
     * then the start flag, param4 to param7 and gpsId, targeting the BTS.
     */
    public BtsGenericScenario(BtsConnection connection, ScenarioControl control, BtsTestType type, int objectId,
            String value, int param1, int param2, int param3, boolean startTestEnabled, int param4, int param5,
            int param6, int param7, String gpsId) {
        this(connection, control, type, objectId, value, param1, param2, param3);
        addParameter("startTestEnabled", Boolean.valueOf(startTestEnabled));
        addParameter("param4", Integer.valueOf(param4));
        addParameter("param5", Integer.valueOf(param5));
        addParameter("param6", Integer.valueOf(param6));
        addParameter("param7", Integer.valueOf(param7));
        addParameter("gpsId", gpsId);
    }

    /**
     * The listener value serves both as the object id given to the base class and as a parameter
     * of its own.
     */
    public BtsGenericScenario(BtsConnection connection, ScenarioControl control, BtsTestType type, int listener,
            int rxdata, String ms, int rxTolerance) {
        super(connection, control, type.getName(), listener, BtsMessage.NodeType.BTS);
        addParameter("listener", Integer.valueOf(listener));
        addParameter("rxdata", Integer.valueOf(rxdata));
        addParameter("ms", ms);
        addParameter("rxTolerance", Integer.valueOf(rxTolerance));
    }

    /**
     * The 4G local cell id doubles as the object id; neighborCellId5G is the only long parameter,
     * boxed as Long while the other numbers become Integer.
     */
    public BtsGenericScenario(BtsConnection connection, ScenarioControl control, BtsTestType type,
            int localCellId4G, int neighborCellId4G, int localCellId5G, long neighborCellId5G, int initialPlmn,
            BtsMessage.NodeType target) {
        super(connection, control, type.getName(), localCellId4G, target);
        addParameter("localCellId4G", Integer.valueOf(localCellId4G));
        addParameter("neighborCellId4G", Integer.valueOf(neighborCellId4G));
        addParameter("localCellId5G", Integer.valueOf(localCellId5G));
        addParameter("neighborCellId5G", Long.valueOf(neighborCellId5G));
        addParameter("initialPlmn", Integer.valueOf(initialPlmn));
    }

    /**
     * A test step given by its parameters alone: nobody hears its status.
     */
    public BtsGenericScenario(BtsConnection connection, Map<String, Object> additionalInfo) {
        // Uses a DefaultStepReporter as control, an empty name, object id 0 and the BTS target; a
        // null map makes entrySet throw NullPointerException.
        super(connection, new DefaultStepReporter(), "", 0, BtsMessage.NodeType.BTS);
        // Entries are added in the map's own iteration order, each key becoming a parameter name
        // with its value as given.
        for (Iterator<Map.Entry<String, Object>> i = additionalInfo.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, Object> entry = i.next();
            addParameter(entry.getKey(), entry.getValue());
        }
    }
}
