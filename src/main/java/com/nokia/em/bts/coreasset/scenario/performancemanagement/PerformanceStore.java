/*
 * Read contract for a named measurement store: list names, series names and dates, fetch series by
 * name or date, and set the series order.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.util.Comparator;
import java.util.Date;

public interface PerformanceStore {
    String[] getNames();
    String[] getSeriesNames(String name);
    Date[]   getDates(String name);
    
    Series       getSeries(String name, String seriesName);
    Series[]     getSeriesAt(String name, Date date);
    
    String getName();
    
    void setSeriesComparator(Comparator c);
}
