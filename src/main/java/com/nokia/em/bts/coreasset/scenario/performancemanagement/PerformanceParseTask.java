/*
 * Parses one performance data file as an asynchronous task. The time-date and file captured at
 * construction are passed to the owner's parsePerformanceData, and its return value becomes the
 * task's result.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.io.File;

/**
 * Task for parsing a performance data file.
 */
class PerformanceParseTask extends AsyncTask {

    private final String timeDate;
    private final File performanceData;
    final PerformanceTask owner;

    PerformanceParseTask(PerformanceTask owner, String timeDate, File performanceData) {
        this.owner = owner;
        this.timeDate = timeDate;
        this.performanceData = performanceData;
    }

    @Override
    protected Object execute() {
        return owner.parsePerformanceData(timeDate, performanceData);
    }
}
