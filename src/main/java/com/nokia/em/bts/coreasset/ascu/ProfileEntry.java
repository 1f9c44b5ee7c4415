/*
 * Holds six string values, either all empty by default or filled from a Hashtable through a fixed
 * table of six keys built once in the static initializer. The table constructor copies each key's
 * entry into a field in a fixed, non-sequential order. The getters and setters then read and
 * replace single fields without any checks.
 */
package com.nokia.em.bts.coreasset.ascu;

import java.util.Hashtable;

/**
 * Holds six string values.
 */
public class ProfileEntry {

    /**
     * Parses the hash table and sets the corresponding fields.
     * 
     * @param modelData
     *            Table of values to be set.
     */
    protected ProfileEntry(Hashtable modelData) {
        super();

        // Key indexes map out of order: index 3 fills first, 2 second, 5 third, 1 fourth, 0 fifth
        // and 4 sixth; a missing key leaves the field null, and a non-String value throws
        // ClassCastException.
        first = (String) modelData.get(strings[3]);
        second = (String) modelData.get(strings[2]);
        third = (String) modelData.get(strings[5]);
        fourth = (String) modelData.get(strings[1]);
        fifth = (String) modelData.get(strings[0]);
        sixth = (String) modelData.get(strings[4]);
    }

    /**
     * Default Constructor.
     */
    public ProfileEntry() {
        super();
        first = "";
        second = "";
        third = "";
        fourth = "";
        fifth = "";
        sixth = "";
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }

    public String getFifth() {
        return fifth;
    }

    public String getSixth() {
        return sixth;
    }

    public void setFirst(String value) {
        first = value;
    }

    public void setSecond(String ascuId) {
        second = ascuId;
    }

    public void setThird(String value) {
        third = value;
    }

    public void setFourth(String value) {
        fourth = value;
    }

    public void setFifth(String antenna) {
        fifth = antenna;
    }

    public void setSixth(String value) {
        sixth = value;
    }

    private String first = "";
    private String second = "";
    private String third = "";
    private String fourth = "";
    private String fifth = "";
    private String sixth = "";

    private static final String[] strings;

    static {
        // Each key is rebuilt character by character by XOR with a value that cycles through five
        // choices by position, then interned so that equal keys share one instance.
        String[] encoded = { "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];

        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int k;
                // For example, position 7 gives 7 % 5 = 2 and so uses the third of the five
                // values; positions 0 and 5 share the first.
                switch (position % 5) {
                case 0:
                    k = 26;
                    break;
                case 1:
                    k = 'I';
                    break;
                case 2:
                    k = 'R';
                    break;
                case 3:
                    k = '`';
                    break;
                default:
                    k = '#';
                }
                chars[position] = (char) (chars[position] ^ k);
                position++;
            }
            decoded[i] = new String(chars).intern();
        }
        strings = decoded;
    }
}
