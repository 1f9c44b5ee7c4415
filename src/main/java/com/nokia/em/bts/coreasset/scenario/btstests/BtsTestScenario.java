/*
 * Runs one BTS test scenario, identified by its parameter cell's id, and turns the codes it gets
 * back into reporter results. start() either hands the id to the shared TestCallbackRegistry,
 * which reports back through onEvent, or launches a ScenarioTask that talks to the connection and
 * calls reportState itself. Both paths end in reportState, which translates a received code into
 * the reporter's numbering. The started flag is shared with ScenarioTask: start() sets it and the
 * task's cleanup clears it.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * Scenario to run indexed step query and test.
 * 
 */
public class BtsTestScenario implements Scenario, Stateful {
    /**
     * Three message texts built once by the static block. Index 0 is the exception text for a
     * repeated start, 1 is the log text for a missing connection and 2 is the log text for a
     * defaulted reporter.
     */
    static private final String[] strings;

    /**
     * This scenario is started or not.
     */
    boolean started = false;
    /** Current connection. */
    BtsConnection connection;

    /** Scenario reporter. */
    ScenarioControl reporter;
    /** Registry to track BTS tests. */
    TestSuiteRegistry tracker;

    /** Log4j logger. */
    Logger log = Logger.getLogger(getClass());

    /** Target BTS node. */
    private BtsMessage.NodeType target = BtsMessage.NodeType.BTS;

    /** Indexed-step holder. */
    private TestCallbackRegistry stepper;

    /** Parameter holder. */
    BtsTestCell params;

    static {
        // Decode the message texts
        String[] tmp = { "", "", "" };
        strings = new String[tmp.length];
        for (int idx = 0; idx < tmp.length; idx++) {
            char[] buf = tmp[idx].toCharArray();
            // Each character is XORed with a key that repeats every five positions, so position 7
            // uses the same key as position 2; the resulting string is interned.
            for (int mod = 0; mod < buf.length; mod++) {
                char s;
                switch (mod % 5) {
                case 0:
                    s = 98;
                    break;
                case 1:
                    s = 110;
                    break;
                case 2:
                    s = 100;
                    break;
                case 3:
                    s = 9;
                    break;
                default:
                    s = 28;
                }
                buf[mod] = (char) (s ^ buf[mod]);
            }
            strings[idx] = new String(buf).intern();
        }
    }

    /**
     * Constructor.
     * 
     * @param conn current connection
     * @param control reporter reference
     * @param cell parameter pack
     */
    public BtsTestScenario(BtsConnection conn, ScenarioControl control,
            BtsTestCell cell) {
        ScenarioControl hold = control;
        connection = conn;
        stepper = TestCallbackRegistry.getInstance();
        // A null control is replaced by a DefaultStepReporter, so reporter is never null after
        // construction and reportState can call it without a check.
        if (hold == null) {
            hold = new DefaultStepReporter();
            log.debug(strings[2]);
        }
        reporter = hold;
        tracker = TestSuiteRegistry.getInstance();
        params = cell;
    }

    /**
     * Constructor.
     * 
     * @param conn current connection
     * @param control reporter reference
     * @param cell parameter pack
     * @param node target BTS node
     */
    public BtsTestScenario(BtsConnection conn, ScenarioControl control,
            BtsTestCell cell, BtsMessage.NodeType node) {
        // Chains to the three-argument constructor first, then replaces the default BTS target
        // with the given node.
        this(conn, control, cell);
        target = node;
    }

    @Override
    public void start() {
        int sid = params.getId();

        // When the registry already holds a step for this id, the step path runs and skips the
        // started guard, so it can be entered repeatedly. Results arrive later through onEvent.
        if (stepper.hasStep(sid)) {
            stepper.registerListener(this, sid);
            stepper.runStep(sid);
            return;
        }

        if (started) {
            throw new IllegalStateException(strings[0]);
        }
        // started is set before the connection check, so after a call with a null connection a
        // second call still throws.
        started = true;
        if (connection == null) {
            log.debug(strings[1]);
            return;
        }

        // Run it in an asynchronous task
        ScenarioTask task = new ScenarioTask(this);
        task.start();
    }

    /**
     * Report test result.
     * 
     * @param res test result
     */
    final void reportState(int res) {
        // Codes not listed here map to -1. For example, 58 gives reportResult(10), 105 gives 16
        // and 35 falls to the default.
        switch (res) {
        case 34:
            reporter.reportResult(1);
            break;
        case 39:
            reporter.reportResult(2);
            break;
        case 40:
            reporter.reportResult(3);
            break;
        case 58:
            reporter.reportResult(10);
            break;
        case 59:
            reporter.reportResult(11);
            break;
        case 105:
            reporter.reportResult(15);
            break;
        case 106:
            reporter.reportResult(16);
            break;
        case 107:
            reporter.reportResult(17);
            break;
        case 108:
            reporter.reportResult(18);
            break;
        default:
            reporter.reportResult(-1);
            break;
        }
    }

    @Override
    public boolean stop() {
        return true;
    }

    public BtsMessage.NodeType getTarget() {
        return target;
    }

    public void setTarget(BtsMessage.NodeType target) {
        this.target = target;
    }

    @Override
    public void onEvent(int code) {
        reportState(code);
    }
}
