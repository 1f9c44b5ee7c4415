package com.nokia.em.bts.coreasset.ascu;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Profile holding four values and a list of entries.
 */
public class Profile {

    /**
     * Constructor.
     * 
     * @param data
     *            Table with the profile values.
     * @param entryData
     *            Hash tables of the entries.
     */
    public Profile(Hashtable data, Vector entryData) {

        super();
        boolean flag = AntennaClient.flag;
        entries = new Vector();
        first = "";
        second = "";
        third = "";
        fourth = "";

        first = (String) data.get(strings[0]);
        second = (String) data.get(strings[3]);
        third = (String) data.get(strings[1]);
        fourth = (String) data.get(strings[2]);

        // While AntennaClient.flag is set the first entry is added without a size check.
        for (int m = 0; (flag && m == 0) || m < entryData.size(); m++) {
            entries.add(new ProfileEntry((Hashtable) entryData.elementAt(m)));
        }

    }

    /**
     * Returns the list of entries for this profile.
     * 
     * @return List of entries as a Vector.
     */
    public Vector getEntries() {
        return entries;
    }

    /**
     * Returns the entry at the given index.
     * 
     * @param index
     *            Index for the entry to be returned.
     * @return Entry, or null if the index is past the end.
     */
    public ProfileEntry getEntry(int index) {
        ProfileEntry result = null;
        if (index < entries.size()) {
            result = (ProfileEntry) entries.elementAt(index);
        }
        return result;
    }

    /**
     * Gets number of entries in profile.
     * 
     * @return Number of entries in profiles.
     */
    public int entryCount() {
        return entries.size();
    }

    /**
     * Adds a new entry.
     * 
     * @param entry
     *            New entry added.
     */
    public void addEntry(ProfileEntry entry) {
        entries.addElement(entry);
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

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Profile)) {
            return false;
        }

        Profile profile = (Profile) obj;

        if ((entries != null) ? !entries.equals(profile.entries) : profile.entries != null) {
            return false;
        }
        if ((first != null) ? !first.equals(profile.first) : profile.first != null) {
            return false;
        }
        if ((third != null) ? !third.equals(profile.third) : profile.third != null) {
            return false;
        }
        if ((second != null) ? !second.equals(profile.second) : profile.second != null) {
            return false;
        }
        if ((fourth != null) ? !fourth.equals(profile.fourth) : profile.fourth != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = (entries != null) ? entries.hashCode() : 0;
        result = (29 * result) + ((first != null) ? first.hashCode() : 0);
        result = (29 * result) + ((second != null) ? second.hashCode() : 0);
        result = (29 * result) + ((third != null) ? third.hashCode() : 0);
        result = (29 * result) + ((fourth != null) ? fourth.hashCode() : 0);
        return result;
    }

    private Vector entries;
    private String first;
    private String second;
    private String third;
    private String fourth;

    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "" };
        String[] decoded = new String[encoded.length];

        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int k;
                switch (position % 5) {
                case 0:
                    k = 'n';
                    break;
                case 1:
                    k = 's';
                    break;
                case 2:
                    k = '}';
                    break;
                case 3:
                    k = '\\';
                    break;
                default:
                    k = 's';
                }
                chars[position] = (char) (chars[position] ^ k);
                position++;
            }
            decoded[i] = new String(chars).intern();
        }
        strings = decoded;
    }
}
