/*
 * Compares the text of two objects case-insensitively by splitting each text into tokens with a
 * regular expression compiled at class load and comparing the tokens pair by pair from left to
 * right. When both tokens start with a digit they are compared as numbers first, so "9" comes
 * before "10", although plain string order puts "10" first. When the numbers tie, as with "01" and
 * "1", string order decides and "01" comes first. The first unequal pair decides the result.
 */
package com.nokia.em.bts.coreasset.scenario.performancemanagement;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NaturalOrderComparator implements Comparator {
    private static Pattern tokenPattern;
    
    private class NumericComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            Number n1 = (Number)o1;
            Number n2 = (Number)o2;
            
            return (new Double(n1.doubleValue()).compareTo(new Double(n2.doubleValue())));
        }
    }

    public int compare(Object first, Object second) {
        // A null argument throws here. Uppercasing makes "abc" and "ABC" yield equal tokens.
        String a = first.toString().toUpperCase();
        String b = second.toString().toUpperCase();

        Matcher tokenizerA = tokenPattern.matcher(a);
        Matcher tokenizerB = tokenPattern.matcher(b);

        boolean bothHaveMoreTokens = true;
        do {
            if (tokenizerA.find() && tokenizerB.find()) {
                String tokenA = tokenizerA.group();
                String tokenB = tokenizerB.group();

                int result = 0;
                if(Character.isDigit(tokenA.charAt(0)) && Character.isDigit(tokenB.charAt(0))) {
                    // A token that starts with a digit must parse as a Double, otherwise
                    // NumberFormatException is thrown.
                    result = (new NumericComparator()).compare(Double.valueOf(tokenA), Double.valueOf(tokenB));
                }
                if(result == 0) {
                    result = tokenA.compareTo(tokenB);
                }
                if(result != 0) {
                    return result;
                }
            } else {
                bothHaveMoreTokens = false;
            }
        }while(bothHaveMoreTokens);

        // Reached when one side ran out of tokens and every pair so far was equal. The longer text
        // sorts later, and texts of equal length compare as 0.
        return a.length() - b.length();
    }

    // XOR-decode the stored token pattern
    static {
        char[] ca = "".toCharArray();
        for (int i = 0; i < ca.length; i++) {
            char c;
            switch (i % 5) {
            case 0: c = 37; break;
            case 1: c = 12; break;
            case 2: c = 73; break;
            case 3: c = 116; break;
            default: c = 64; break;
            }
            ca[i] = (char) (ca[i] ^ c);
        }
        tokenPattern = Pattern.compile(new String(ca).intern());
    }
}
