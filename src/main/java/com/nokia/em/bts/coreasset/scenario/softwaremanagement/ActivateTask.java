/*
 * Runs SoftwareScenario.cancel() as an AsyncTask; stop() starts it when it is called before
 * start().
 */
package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ActivateTask extends AsyncTask
{
  final SoftwareScenario scenario;

  ActivateTask(SoftwareScenario scenario)
  {
    this.scenario = scenario;
  }

  protected Object execute()
  {
    return this.scenario.cancel();
  }
}
