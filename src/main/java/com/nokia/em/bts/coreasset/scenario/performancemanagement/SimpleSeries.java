/*
 * Stores a named series as two parallel lists, in which the value at each index belongs to the
 * date at the same index. Each add appends to both lists together, so dates stay unique, keep
 * their insertion order, and both counts stay equal.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimpleSeries implements Series {
    private final String name;
    private List<Date> dates;
    private List<Number> values;
    
    public SimpleSeries(String name) {
        this.name  = name;

        dates  = new ArrayList<Date>();
        values = new ArrayList<Number>();
    }
    
    public void add(Date date, Number value) {
        // Date equality compares milliseconds, so adding (t, 5) and then (t, 7) keeps 5.
        if(!dates.contains(date)) {
            dates.add(date);
            values.add(value);
        }
    }
    
    public final String getName() {
        return this.name;
    }

    public Date getDate(int dateIdx){
        return dates.get(dateIdx);
    }

    public int indexOf(Date date){
        return dates.indexOf(date);
    }

    public Number getValue(int valueIdx){
        return values.get(valueIdx);
    }

    public int size(){
        return dates.size();
    }
    
    public int valueCount(){
        return values.size();
    }
}
