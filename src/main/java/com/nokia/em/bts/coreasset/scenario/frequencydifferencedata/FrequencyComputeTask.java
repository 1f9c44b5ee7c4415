/*
 * Background task that returns the result of the owner's execute(true), with a cleanup step that
 * sets the owner's running flag to false.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

class FrequencyComputeTask
  extends AsyncTask
{
  final FrequencyDifferenceComputeAlgorithm owner;

  FrequencyComputeTask(FrequencyDifferenceComputeAlgorithm owner)
  {
    this.owner = owner;
  }

  protected Object execute()
  {
    return this.owner.execute(true);
  }

  @Override
  protected void cleanup()
  {
    this.owner.running = false;
  }
}
