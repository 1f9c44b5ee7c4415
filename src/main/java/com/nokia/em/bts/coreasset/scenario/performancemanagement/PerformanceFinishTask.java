/*
 * Runs the closing step of a performance collection as an asynchronous task of its PerformanceTask
 * owner. execute tells the owner's listener that work has started and returns
 * owner.finishCollection() as the task result. cleanup then checks that result and releases the
 * owner.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * Task that finishes the handling of performance data and notifies the listener.
 */
class PerformanceFinishTask extends AsyncTask {
    private final static String errorMessage = "".intern();
    final PerformanceTask owner;

    PerformanceFinishTask(PerformanceTask owner) {
        this.owner = owner;
    }

    @Override
    protected Object execute() {
        owner.performanceListener.ifPresent(PerformanceListener::onStart);
        return owner.finishCollection();
    }

    @Override
    protected void cleanup() {
        try {
            getResult();
        } catch (Exception e) {
            owner.logger.error(errorMessage);
            PerformanceTask.notifySource(owner, source -> source.setStatus(5));
        }

        
        // This runs whether or not the result failed, so the owner is always marked not busy and
        // onFinish follows cleanup.
        owner.setBusy(false);
        owner.performanceListener.ifPresent(PerformanceListener::onFinish);
    }

}
