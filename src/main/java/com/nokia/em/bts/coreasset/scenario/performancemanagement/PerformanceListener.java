package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.io.File;

/**
 * Listener for getting notifications about the handling of performance data.
 *
 */
public interface PerformanceListener {

    /**
     * This is called when the handling of performance data starts.
     */
    void onStart();
    
    /**
     * This is called when the handling of performance data has ended.
     */
    void onFinish();
    
    /**
     * This is called by PerformanceNotificationHandler when a new file is available.
     *
     * @param timeDate A time date when new performance data has been collected|gathered.
     * @param file Performance file.
     */
    void onFileReady(String timeDate, File file);
}
