/*
 * Runs one request and reply exchange with the base station for a BatteryBackupScenario. The
 * constructor allocates a scenario id on the connection, and execute sends a
 * ScenarioRequestMessage4 to the scenario's destination, waits for the reply on that id, deletes
 * the id and forwards a time value to the scenario's handler. cleanup clears the scenario's
 * running field so that start can be called again.
 */
package com.nokia.em.bts.coreasset.scenario.batterybackup;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage4;
import com.nokia.em.bts.coreasset.message.TimeValueMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ScenarioTask extends AsyncTask
{
    final int scenarioId;
    final BatteryBackupScenario scenario;
    private static final String[] MESSAGES = {
            BatteryBackupScenario.decode("", 99, 109, 98, 57, 70),
            BatteryBackupScenario.decode("", 99, 109, 98, 57, 70),
            BatteryBackupScenario.decode("", 99, 109, 98, 57, 70)
    };

    ScenarioTask(BatteryBackupScenario scenario)
    {
        this.scenario = scenario;
        // The id is allocated when the task is constructed, before start subscribes the scenario.
        this.scenarioId = scenario.connection.createScenario();
    }

    protected Object execute()
    {
        // The static flag is copied once, so the whole run sees a single value.
        int flag = BatteryBackupScenario.flag;

        BtsMessage response = null;

        ScenarioRequestMessage4 request = new ScenarioRequestMessage4(this.scenarioId, this.scenario.destination);
        this.scenario.connection.sendToBTS(request);

        response = this.scenario.connection.receiveFromBTS(this.scenarioId);
        // The id is deleted as soon as the receive returns, before the response is inspected, so
        // no path below leaves it allocated.
        this.scenario.connection.deleteScenario(this.scenarioId);

        if ((response instanceof TimeValueMessage)) {
            TimeValueMessage tm = (TimeValueMessage)response;
            this.scenario.handler.onTimeValue(tm.getTimeValue());

            if (flag == 0)
                return Boolean.valueOf(true);

            CoreAssetFactory.counter += 1;
        }

        if (response != null) {
            // A non-null reply that is not a time value is logged together with its class.
            this.scenario.logger.error(MESSAGES[1] + response.getClass() + MESSAGES[0]);
            if (flag == 0) {
                return Boolean.valueOf(true);
            }
        }

        // Reached when the receive returned null; every path through execute returns true.
        this.scenario.logger.error(MESSAGES[2]);
        return Boolean.valueOf(true);
    }

    @Override
    protected void cleanup()
    {
        this.scenario.running = false;
    }
}
