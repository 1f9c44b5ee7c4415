/*
 * Performs the connection side of BtsTestScenario.start. It removes the scenario's id from the
 * test registry, makes sure the connection has a scenario under that id, sends a CancelMessage
 * carrying the id and name, and turns the single reply into a reporter result. It reads the
 * scenario's params, tracker, connection and reporter fields directly. Its cleanup clears the
 * scenario's started flag so that start() may be called again.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.CodedMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Scenario task to do the real work (BtsTestScenario).
 * 
 */
class ScenarioTask extends AsyncTask {
    private static final String ignore;

    /** Target scenario. */
    final BtsTestScenario scenario;
    /** Request scenario ID. */
    int scenarioId;

    static {
        String tmp;
        int mod;
        int lst;
        char[] buf;

        tmp = "";
        buf = tmp.toCharArray();
        lst = buf.length;
        mod = 0;
        for (; lst > mod;) {
            char c = buf[mod];
            char s;
            switch (mod % 5) {
            case 0:
                s = 35;
                break;
            case 1:
                s = 59;
                break;
            case 2:
                s = 108;
                break;
            case 3:
                s = 56;
                break;
            default:
                s = 117;
            }
            buf[mod] = (char) (s ^ c);
            mod++;
        }
        ignore = new String(buf).intern();
    }

    /**
     * Constructor.
     * 
     * @param scn target scenario
     */
    ScenarioTask(BtsTestScenario scn) {
        scenario = scn;
    }

    protected Object execute() {
        BtsMessage msg;
        CodedMessage ret;

        // Snapshot mode skips all traffic and reports 85 directly.
        if (CoreAssetFactory.isSnapshotMode()) {
            scenario.log.debug(ignore);
            scenario.reporter.reportResult(85);
            return true;
        }

        scenarioId = scenario.params.getId();
        scenario.tracker.removeEntry(scenarioId);

        // An existing scenario under this id is reused. A new one is created with the same id only
        // if none exists, so the reply can be received by that id.
        if (scenario.connection.getScenario(scenarioId) == null) {
            scenario.connection.createScenario(scenarioId);
        }

        // send out the request
        CancelMessage req = new CancelMessage(scenarioId, scenario.params.getName());
        scenario.connection.sendToBTS(req);

        msg = scenario.connection.receiveFromBTS(scenarioId);
        // A coded reply goes through reportState, so code 34, for example, becomes result 1. Any
        // other reply type reports 28.
        if (msg instanceof CodedMessage) {
            ret = (CodedMessage) msg;
            scenario.reportState(ret.getCode());
        } else {
            scenario.reporter.reportResult(28);
        }
        return true;
    }

    @Override
    protected void cleanup() {
        scenario.started = false;
    }
}
