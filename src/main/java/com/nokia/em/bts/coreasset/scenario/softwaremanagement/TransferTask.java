/*
 * Runs SoftwareScenario.transferFile() as an AsyncTask started by start(). cleanup() is overridden
 * to do nothing, and the task's result is transferFile()'s Boolean.
 */
package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class TransferTask extends AsyncTask
{
  final SoftwareScenario scenario;

  TransferTask(SoftwareScenario scenario)
  {
    this.scenario = scenario;
  }

  @Override
  protected void cleanup() {}

  protected Object execute()
  {
    return this.scenario.transferFile();
  }
}
