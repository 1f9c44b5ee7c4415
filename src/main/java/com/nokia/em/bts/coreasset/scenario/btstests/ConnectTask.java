/*
 * Does the work of a VectorTestScenario on its connection. It creates a scenario id, sends a
 * CabinetTestRequest built from the scenario's argument, parameters and mode, and reads the first
 * reply for that id. A CabinetTestResponse is resolved by its result code. On success the test is
 * recorded in the registry and reported as started; while the scenario is running, a timeout is
 * scheduled and further replies go to VectorTestScenario.dispatch until the scenario's notified
 * flag is set. The task reads and writes the scenario's fields directly and calls finish on it in
 * cleanup.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CabinetTestRequest;
import com.nokia.em.bts.coreasset.message.CabinetTestResponse;
import com.nokia.em.bts.coreasset.message.CodedMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;
import com.nokia.em.poseidon.util.timer.TaskTimer;

/**
 * Scenario task to do the real work (VectorTestScenario).
 * 
 */
class ConnectTask extends AsyncTask {
    private static final String ignore;

    /** Target scenario. */
    final VectorTestScenario scenario;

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
                s = 114;
                break;
            case 1:
                s = 99;
                break;
            case 2:
                s = 51;
                break;
            case 3:
                s = 110;
                break;
            default:
                s = 103;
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
    ConnectTask(VectorTestScenario scn) {
        scenario = scn;
    }

    protected Object execute() {
        BtsMessage msg;
        CabinetTestResponse ret;
        // In snapshot mode nothing is sent and the end is reported with 85. This is the only path
        // that returns true.
        if (CoreAssetFactory.isSnapshotMode()) {
            scenario.log.debug(ignore);
            scenario.control.reportEnd(85);
            return true;
        }

        // create new scenario

        scenario.scenarioId = scenario.connection.createScenario();

        // send out the request

        CabinetTestRequest req = new CabinetTestRequest(scenario.scenarioId,
                scenario.argument, scenario.parameters, scenario.mode);

        scenario.connection.sendToBTS(req);

        msg = scenario.connection.receiveFromBTS(scenario.scenarioId);
        if (msg instanceof CabinetTestResponse) {
            ret = (CabinetTestResponse) msg;
            // The first reply's result code picks the outcome. For example, 27 ends with
            // reportEnd(4) and 42 with reportEnd(6); codes not listed end with -1.
            switch (ret.getResultCode()) {
            case 27: {
                scenario.control.reportEnd(4);
            }
            break;
            case 42: {
                scenario.control.reportEnd(6);
            }
            break;
            case 34: {
                BtsTestCell tc = new BtsTestCell(scenario.argument,
                        scenario.scenarioId, true);
                scenario.registry.addEntry(tc);
                scenario.control.reportStarted();

                // Message reading and the timeout happen only while scenario.running is true;
                // otherwise the task returns right after reporting the start.
                if (scenario.running) {
                    // start the timeout task
                    TaskTimer.getInstance().schedule(scenario.timeoutTask, scenario.timeout);

                    // get messages out of the queue
                    boolean exit = false;
                    // The loop checks notified before each read, so it stops only when that flag
                    // reads true, and it dispatches every message received up to then.
                    while (!exit) {
                        if (scenario.notified) {
                            exit = true;
                            continue;
                        }
                        msg = scenario.connection
                                .receiveFromBTS(scenario.scenarioId);
                        VectorTestScenario.dispatch(scenario, msg);
                    }
                }
                return false;
            }
            default: {
                scenario.control.reportEnd(-1);
                return false;
            }
            }

            return false;
        }
        // A CodedMessage as the first reply is also dispatched, then read in the same way as the
        // code-34 path, but no timeout is scheduled.
        if (msg instanceof CodedMessage) {
            // dispatch the result and keep reading until notified
            VectorTestScenario.dispatch(scenario, msg);
            boolean exit = false;
            while (!exit) {
                if (scenario.notified) {
                    exit = true;
                    continue;
                }
                msg = scenario.connection.receiveFromBTS(scenario.scenarioId);
                VectorTestScenario.dispatch(scenario, msg);
            }
        }
        return false;
    }

    @Override
    protected void cleanup() {
        super.cleanup();
        scenario.finish();
    }
}
