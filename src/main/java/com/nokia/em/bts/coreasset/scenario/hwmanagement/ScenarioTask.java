package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ScenarioTask extends AsyncTask {

    HardwareManagementScenario2 outer;

    ScenarioTask(HardwareManagementScenario2 outer) {
        this.outer = outer;
    }

    protected Object call() {
        return outer.runScenario();
    }

}
