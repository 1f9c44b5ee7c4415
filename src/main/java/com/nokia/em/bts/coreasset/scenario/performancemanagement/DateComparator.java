/*
 * Orders two Date objects, or two date strings parsed with a shared pattern, newest first, by
 * comparing the second argument against the first. A mixed pair, or any pair that is not two Dates
 * or two Strings, throws ClassCastException. The static initializer fills the pattern field that
 * each string comparison reads.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class DateComparator implements Comparator {
    private static final String SPARE_TEXT;
    private static final String DATE_PATTERN;
    
    public int compare(Object first, Object second) {
        if(first instanceof Date && second instanceof Date) {
            // The reversed argument order gives descending order: compare(Jan 1, Jan 2) returns a
            // positive number, so Jan 2 sorts first.
            return ((Date)second).compareTo((Date)first);
        }

        if(first instanceof String && second instanceof String) {
            // Both dates start at the current time, so if parsing fails a date that was not parsed
            // compares as now rather than as null.
            Date firstDate  = new Date();
            Date secondDate = new Date();
            
            try {
                // A new formatter is built on each call, so no SimpleDateFormat state is shared
                // between calls.
                SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN);

                firstDate  = formatter.parse((String)first);
                secondDate = formatter.parse((String)second);
            } catch(ParseException e) {
                //ignore
                e.printStackTrace();
            }
            
            // When the first string parses and the second fails, the parsed date is compared
            // against the time at which secondDate was created.
            return secondDate.compareTo(firstDate);
        }
        
        ///otherwise...
        throw new ClassCastException();
    }

    // XOR-decode the stored texts
    static {
        char[] ca = "".toCharArray();
        for (int i = 0; i < ca.length; i++) {
            char c;
            switch (i % 5) {
            case 0: c = 58; break;
            case 1: c = 54; break;
            case 2: c = 92; break;
            case 3: c = 26; break;
            default: c = 49; break;
            }
            ca[i] = (char) (ca[i] ^ c);
        }
        DATE_PATTERN = new String(ca).intern();

        ca = "".toCharArray();
        for (int i = 0; i < ca.length; i++) {
            char c;
            switch (i % 5) {
            case 0: c = 58; break;
            case 1: c = 54; break;
            case 2: c = 92; break;
            case 3: c = 26; break;
            default: c = 49; break;
            }
            ca[i] = (char) (ca[i] ^ c);
        }
        SPARE_TEXT = new String(ca).intern();
    }
}
