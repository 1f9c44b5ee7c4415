package com.nokia.em.bts.coreasset.scenario.performancemanagement;

/**
 * Receiver of the collected performance data and of the collection status.
 */
public interface PerformanceSource {

    void setStatus(int status);

    void setStores(PerformanceStore[] stores);

    void onTaskMissing();
}
