/*
 * Compares Series by their names, or Strings as they are, in natural order, so a Series and a
 * String may be mixed. Any other type fails the String cast.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.util.Comparator;

public class SeriesNameComparator implements Comparator {
    public int compare(Object first, Object second) {
        NaturalOrderComparator comparator = new NaturalOrderComparator();

        Object newFirst  = first;
        Object newSecond = second;
        
        if(first instanceof Series) {
            newFirst  = ((Series)first ).getName();
        }
        
        if(second instanceof Series) {
            newSecond = ((Series)second).getName();
        }
        
        return comparator.compare((String)newFirst, (String)newSecond);
    }
}
