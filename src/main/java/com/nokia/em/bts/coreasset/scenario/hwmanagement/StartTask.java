/*
 * Adapts HwScenarioRunner to AsyncTask: execute runs runScenario, and cleanup clears running so
 * start can be called again.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class StartTask extends AsyncTask {
    final HwScenarioRunner runner;

    StartTask(HwScenarioRunner runner) {
        this.runner = runner;
    }

    protected Object execute() {
        return runner.runScenario();
    }

    @Override
    protected void cleanup() {
        runner.running = false;
    }
}
