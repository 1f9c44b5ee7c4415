/*
 * Orders Dates ascending, or two Series by their first dates. A Series paired with a Date, or any
 * other pair, throws ClassCastException.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.util.Comparator;
import java.util.Date;

public class SeriesDateComparator implements Comparator {

    public int compare(Object first, Object second) {
        Object newFirst  = first;
        Object newSecond = second;

        if((newFirst instanceof Series) && (newSecond instanceof Series)) {
            // Index 0 is read from each series, so a series without dates cannot be compared.
            newFirst  = ((Series)first).getDate(0);
            newSecond = ((Series)second).getDate(0);
        }

        if((newFirst instanceof Date) && (newSecond instanceof Date)) {
            return ((Date)newFirst).compareTo((Date)newSecond);
        }

        ///otherwise...
        throw new ClassCastException();
    }
}
