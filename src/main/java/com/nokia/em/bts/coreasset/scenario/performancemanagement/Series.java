/*
 * Read view of a named sequence of date-value points accessed by index, with separate counts for
 * dates and values.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.util.Date;

public interface Series {
    String getName();

    Date getDate(int dateIdx);
    int indexOf(Date date);

    Number getValue(int valueIdx);

    int size();    
    int valueCount();

}
