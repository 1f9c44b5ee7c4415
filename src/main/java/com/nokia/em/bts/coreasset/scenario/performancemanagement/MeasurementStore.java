/*
 * Holds one named store's measurements as a map from measurement name to a SeriesRegistry, which
 * in turn holds named date-value series. Writers go through addValue or addSeries, and both create
 * the registry on first use. Readers get sorted arrays copied from the registry's sets:
 * measurement names in natural order, series by a replaceable comparator, and dates ascending. A
 * null or unknown measurement gives an empty array, or an empty series, instead of null.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class MeasurementStore implements PerformanceStore {
    /**
     * Keys are measurement names and values are SeriesRegistry objects. The map is not
     * synchronized, though each registry's methods are.
     */
    private Map seriesByName;
       
    private Comparator seriesComparator;
    private Comparator dateComparator;
    
    private final String name;
    
    public MeasurementStore(String name) {
        super();
        
        this.name            = name;

        this.seriesByName    = new HashMap();
        
        seriesComparator     = new SeriesNameComparator();
        dateComparator       = new SeriesDateComparator();
    }
    
    /**
     * Here name is the measurement key and shadows the field. The series is added as given,
     * without checking whether a series with the same name already exists.
     */
    protected void addSeries(String name, Series s) {
        if(!seriesByName.containsKey(name)) {
            seriesByName.put(name, new SeriesRegistry());
        }
        
        ((SeriesRegistry)seriesByName.get(name)).add(s);
    }
    
    public void addValue(String measurement, String name, Date date, Number value) {
        if(!seriesByName.containsKey(measurement)) {
            seriesByName.put(measurement, new SeriesRegistry());
        }

        ((SeriesRegistry)seriesByName.get(measurement)).addValue(name, date, value);
    }

    /**
     * Static, so every store in the JVM shares a single prefix.
     */
    private static String prefix = "";

    public static String getPrefix() {
        return prefix;
    }

    public static void setPrefix(String prefix) {
        MeasurementStore.prefix = prefix;
    }

    public String[] getNames() {
        // Names that the comparator ranks as equal, such as "a1" and "A1", end up as a single
        // entry.
        SortedSet set = new TreeSet(new NaturalOrderComparator());
        set.addAll(seriesByName.keySet());

        String[] retVal = new String[0];

        // A zero-length array lets toArray allocate a String array of the right size.
        retVal = (String[])set.toArray(retVal);

        return retVal;
    }

    public String[] getSeriesNames(String measurement) {
        if(measurement != null) {
            SeriesRegistry storage = (SeriesRegistry)seriesByName.get(measurement);

            if(storage != null) {
                // Reads the current seriesComparator, so setSeriesComparator changes the order of
                // later calls.
                SortedSet set = new TreeSet(seriesComparator);
                
                set.addAll(storage.getSeriesNames());
                
                String[] retVal = new String[0];
            
                retVal = (String[])set.toArray(retVal);

                return retVal;
            }
        }

        ///otherwise, return an empty array
        return new String[0];
    }

    public Date[] getDates(String name){
        if(name != null) {
            SeriesRegistry storage = (SeriesRegistry)seriesByName.get(name);

            if(storage != null) {
                SortedSet set = new TreeSet(dateComparator);
                
                set.addAll(storage.getDates());
                
                Date[] retVal = new Date[0];
            
                retVal = (Date[])set.toArray(retVal);

                return retVal;
            }
        }

        ///otherwise, return an empty array
        return new Date[0];
    }
    
    public Series getSeries(String measurement, String seriesName) {
        if((measurement != null) && (seriesName != null)) {
            SeriesRegistry storage = (SeriesRegistry)seriesByName.get(measurement);

            if(storage != null) {
                // If the series name is unknown, a new empty SimpleSeries is returned and it is
                // not added to the store.
                return storage.getOrCreate(seriesName);
            }
        }

        ///otherwise, return valid, but empty, series
        return new SimpleSeries(seriesName);
    }

    public Series[] getSeriesAt(String measurement, Date date) {
        if((measurement == null) || (date == null)) {
            return new Series[0];
        }

        SeriesRegistry storage = (SeriesRegistry)seriesByName.get(measurement);
        
        if(storage != null) {
            // The same comparator sorts Series objects here and plain names in getSeriesNames.
            SortedSet set = new TreeSet(seriesComparator);

            set.addAll(storage.getSeriesAt(date));
            
            Series[] retVal = new Series[0];
            
            retVal = (Series[])set.toArray(retVal);

            return retVal;
        }

        //otherwise
        return new Series[0];   
    }

    public String getName() {
        return this.name;
    }

    /**
     * The replacement must accept both String names and Series objects, because getSeriesNames and
     * getSeriesAt both sort with it.
     */
    public void setSeriesComparator(Comparator c) {
        seriesComparator = c;
    }
}
