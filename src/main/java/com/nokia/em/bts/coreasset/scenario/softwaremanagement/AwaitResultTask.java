/*
 * Runs SoftwareScenario.awaitResult() as an AsyncTask; stop() starts it once the TransferRequest
 * may already have reached the BTS.
 */
package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class AwaitResultTask extends AsyncTask
{
  final SoftwareScenario scenario;

  AwaitResultTask(SoftwareScenario scenario)
  {
    this.scenario = scenario;
  }

  protected Object execute()
  {
    return this.scenario.awaitResult();
  }
}
