/*
 * Keeps the series of one measurement in an unordered set and answers each query by scanning that
 * set. Every method is synchronized on the registry, so reads and writes on one measurement do not
 * interleave. Adding a value finds the series by name and appends the point, creating and storing
 * the series on first use. A name lookup returns the first match in set iteration order, or a
 * fresh series that is not stored.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

class SeriesRegistry {
    /**
     * SimpleSeries does not override equals, so the set compares series by identity, and add can
     * store two series with the same name.
     */
    private Set series;
    private Comparator comparator;

    protected SeriesRegistry() {
        super();

        series     = new HashSet();
        comparator = new SeriesDateComparator();
    }

    protected synchronized Series getOrCreate(String name) {
        Iterator seriesIter = series.iterator();

        while(seriesIter.hasNext()) {
            Series tmpSeries = (Series)seriesIter.next();
            
            if(tmpSeries.getName().equals(name)) {
                return tmpSeries;
            }
        }
        
        // The new series is not stored, and a later addValue with that name creates a separate
        // one.
        return new SimpleSeries(name);
    }

    protected synchronized Set getSeriesAt(Date date) {
        Set retVal = new HashSet();

        Iterator seriesIter = series.iterator();
        while(seriesIter.hasNext()) {
            Series tmpSeries = (Series)seriesIter.next();
            
            int size = tmpSeries.size();
            for(int i = 0; i < size; i++) {
                Date tmpDate = tmpSeries.getDate(i);
                if(tmpDate.equals(date)) {
                    retVal.add(tmpSeries);
                    // Stops at the first matching date so each series is added only once.
                    break;
                }
            }
        }

        return retVal;
    }
    
    protected synchronized Set getSeriesNames() {
        Set retVal = new HashSet();

        Iterator seriesIter = series.iterator();
        while(seriesIter.hasNext()) {
            String tmpName = ((Series)seriesIter.next()).getName();
            
            if(!retVal.contains(tmpName)) {
                retVal.add(tmpName);
            }
        }

        return retVal;
    }

    protected synchronized Set getDates() {
        // SeriesDateComparator gives ascending order, and a date present in several series appears
        // once.
        SortedSet retVal = new TreeSet(comparator);

        Iterator seriesIter = series.iterator();
        while(seriesIter.hasNext()) {
            Series tmpSeries = (Series)seriesIter.next();
            
            int size = tmpSeries.size();
            for(int i = 0; i < size; i++) {
                Date tmpDate = tmpSeries.getDate(i);
    
                if(!retVal.contains(tmpDate)) {
                    retVal.add(tmpDate);
                }
            }
        }

        return retVal;
    }

    protected synchronized void add(Series s) {
        series.add(s);
    }

    protected synchronized void addValue(String name, Date date, Number value) {
        // Every element is cast to SimpleSeries, so a different Series type stored through add
        // throws ClassCastException here.
        SimpleSeries tmpSeries = findByName(name);

        if(tmpSeries == null) {
            tmpSeries = new SimpleSeries(name);
            // A new series receives its first point before it joins the set.
            tmpSeries.add(date, value);
            
            series.add(tmpSeries);
            return;
        }

        // A date the series already holds is ignored, so the first value for that date is kept.
        tmpSeries.add(date, value);
    }

    private SimpleSeries findByName(String s) {
        SimpleSeries retVal = null;
        
        Iterator seriesIter = series.iterator();
        while(seriesIter.hasNext()) {
            SimpleSeries tmp = (SimpleSeries)seriesIter.next();
            String tmpStr = tmp.getName();
            
            if(tmpStr.equals(s)) {
                retVal = tmp;
                break;
            }
        }
        
        return retVal;
    }
}
