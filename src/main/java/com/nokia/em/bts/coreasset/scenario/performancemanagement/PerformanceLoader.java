/*
 * Contract for reading performance files one by one or into a collection of MeasurementStore
 * objects, with a settable integer limit.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.io.File;
import java.util.Collection;

public interface PerformanceLoader extends PerformanceSource {
    void loadFile(File f);
    void loadAll(Collection<MeasurementStore> stores);
    void setLimit(int limit);
}
