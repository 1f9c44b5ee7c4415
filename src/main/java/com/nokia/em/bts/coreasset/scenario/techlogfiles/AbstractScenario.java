package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import java.util.List;

import org.apache.log4j.Logger;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * A scenario of one request to the BTS, run by {@link #execute()} on a task
 * of its own.
 */
public abstract class AbstractScenario implements Scenario {
    protected final Logger logger = Logger.getLogger(getClass());
    protected final BtsConnection connection;
    protected final String description;
    protected BtsMessage.NodeType nodeType = BtsMessage.NodeType.BTS;
    protected List<Integer> ids;
    /** The reference of the scenario running on the BTS, 0 while none is. */
    protected volatile int scenarioId;
    private boolean started = false;

    protected AbstractScenario(BtsConnection connection, String description) {
        this.connection = connection;
        this.description = description;
    }

    /** The exchange with the BTS. */
    protected abstract Object execute();

    @Override
    public void start() {
        if (started) {
            throw new IllegalStateException("Scenario already started");
        }
        started = true;
        new AsyncTask() {
            @Override
            protected Object execute() {
                return AbstractScenario.this.execute();
            }

            @Override
            protected void cleanup() {
                started = false;
            }
        }.start();
    }

    /** Ends a receive that waits for the BTS. */
    @Override
    public boolean stop() {
        if (scenarioId != 0) {
            connection.interruptScenario(scenarioId);
        }
        return true;
    }
}
