/*
 * Holds one group of radio and module configurations together with sorted sets of active and
 * pending ids, and writes the group's index and name into an XML element. Access to the children
 * is gated on isEnabled(): every unit and link method throws UnsupportedOperationException while
 * it is false, whereas copy() and getSnapshot() throw while it is true. A copy keeps name, index
 * and both id sets, passes the source's getCount() to the superclass, and starts with empty unit
 * and link lists. Equality and hashing both rest on getState(), so instances with the same state
 * count as the same key in hash-based collections.
 */
package com.nokia.em.bts.coreasset.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ConfigurationUnit extends AbstractXmlConfiguration implements GroupConfiguration {

    /**
     * Both id sets are TreeSets, so ids iterate in ascending order and adding an id twice keeps a
     * single copy.
     */
    private Set<Integer> pendingIds;
    private Set<Integer> activeIds;
    /**
     * Child lists keep insertion order and accept the same entry twice; lookups scan them in order
     * and match on getState().
     */
    private List<RadioConfiguration> units;
    private List<ModuleConfiguration> links;
    private Logger log;
    private String name;
    private int index;
    protected static final String configLabel;
    protected static final String configKey;
    private static final String[] messageTable;


    /**
     * Starts with empty id sets and the default name from the message table, and passes 78 as the
     * third superclass argument.
     */
    public ConfigurationUnit(int index) {
        super(null, -1, 78);
        name = messageTable[22];
        this.index = -1;
        setIndex(index);
        activeIds = new TreeSet<Integer>();
        pendingIds = new TreeSet<Integer>();
        log = Logger.getLogger(getClass());
    }

    /**
     * Used only by copy(): the new instance is editable, has empty child lists and gets fresh
     * TreeSets of the source's ids, so later changes to either object's id sets do not reach the
     * other.
     */
    private ConfigurationUnit(GroupConfiguration copyUnit) {
        super(null, -1, copyUnit.getCount());
        name = copyUnit.getName();
        this.index = -1;
        setIndex(copyUnit.getIndex());
        setEditable(true);
        log = Logger.getLogger(getClass());
        links = new ArrayList<ModuleConfiguration>();
        units = new ArrayList<RadioConfiguration>();
        activeIds = new TreeSet<Integer>(copyUnit.getActiveIds());
        pendingIds = new TreeSet<Integer>(copyUnit.getPendingIds());
    }

    public ConfigurationUnit(int index, String name) {
        super(null, -1, 78);
        // This default is overwritten by setName below, so the name argument always wins.
        this.name = messageTable[19];
        this.index = -1;
        setIndex(index);
        setName(name);
        setEditable(true);
        log = Logger.getLogger(getClass());
        links = new ArrayList<ModuleConfiguration>();
        units = new ArrayList<RadioConfiguration>();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object object) {
        try {
            if (object instanceof ConfigurationUnit) {
                return ((ConfigurationUnit) object).getState() == getState();
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        return false;

    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal states give equal hash codes.
        return getState();
    }

    protected boolean removePendingId(Integer id) {
        // Returns false when the id was absent, leaving the set unchanged.
        return pendingIds.remove(id);
    }

    protected boolean removeActiveId(Integer id) {
        return activeIds.remove(id);
    }

    protected void addPendingId(Integer id) {
        pendingIds.add(id);
    }

    protected void addActiveId(Integer id) {
        activeIds.add(id);
    }

    @Override
    protected final void applyConfig(ConfigSettings configSettings) {

    }

    @Override
    protected final Node createNode(Document document) {
        // The element name and both child tags come from the message table; the index child is
        // appended before the name child.
        Element psuElement = document.createElement(messageTable[12]);
        psuElement.appendChild(
                createValueElement(document, messageTable[10], getIndex()));
        psuElement.appendChild(
                createValueElement(document, messageTable[11], getName()));
        return psuElement;
    }

    @Override
    public GroupConfiguration copy() {
        try {
            // Copying is refused while the unit is enabled, the reverse of the gate on the child
            // accessors.
            if (isEnabled()) {
                throw new UnsupportedOperationException(messageTable[18]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        return new ConfigurationUnit(this);
    }

    protected final void setName(String name) {
        this.name = name;
    }

    protected final void setIndex(int index) {
        this.index = index;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public Set<Integer> getPendingIds() {
        // Returns the live set, so a caller adding or removing ids changes this object directly;
        // getActiveIds and getUnits behave the same way.
        return pendingIds;
    }

    @Override
    public Set<Integer> getActiveIds() {
        return activeIds;
    }

    @Override
    public void addUnit(RadioConfiguration unit) {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[9]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        // The unit is appended even if already present; setLimits then receives the unit's state
        // and 10, where addLink passes 5.
        units.add(unit);
        setLimits(unit.getState(), 10);
    }

    @Override
    public void removeUnit(RadioConfiguration unit) {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[8]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        try {
            // A null unit is ignored, which makes removeUnitById a no-op for an unknown id;
            // start3() runs after any non-null removal attempt, even when the unit was not in the
            // list.
            if (unit != null) {
                units.remove(unit);
                start3();
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    @Override
    public void removeUnitById(int id) {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[15]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        // With units of states 3 and 5, id 7 makes getUnit return null, and removeUnit then does
        // nothing.
        removeUnit(getUnit(id));
    }

    @Override
    public RadioConfiguration getUnit(int id) {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[23]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        // Returns the first unit whose getState() equals id, or null when none does.
        for (int i = 0; i < units.size(); i++) {
            try {
                if (units.get(i).getState() == id) {
                    return units.get(i);
                }
            } catch (UnsupportedOperationException e) {
                throw e;
            }
        }
        return null;
    }

    @Override
    public RadioConfiguration getUnitByName(String name) {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[7]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        for (int i = 0; i < units.size(); i++) {
            try {
                // Both sides are trimmed and compared case-insensitively, so " Radio1 " matches
                // "radio1"; a null name throws NullPointerException once the list has an entry,
                // but returns null on an empty list.
                if (units.get(i).getTag().trim().equalsIgnoreCase(name.trim())) {
                    return units.get(i);
                }
            } catch (UnsupportedOperationException e) {
                throw e;
            }
        }
        return null;
    }

    @Override
    public List<RadioConfiguration> getUnits() {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[4]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        return units;
    }

    @Override
    public void addLink(ModuleConfiguration config) {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[2]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        try {
            // Unlike addUnit, a null link is not added but logged as an error.
            if (config != null) {
                links.add(config);
                setLimits(config.getState(), 5);
            } else {
                log.error(messageTable[1]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }

    }

    @Override
    public void removeLink(ModuleConfiguration config) {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[13]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        try {
            if (config != null) {
                // As in removeUnit, start3() follows a non-null removal; a null link is logged
                // instead.
                links.remove(config);
                start3();
            } else {
                log.error(messageTable[14]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }

    }

    @Override
    public void removeLinkById(int id) {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[3]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        // An unknown id yields null from getLink, which removeLink then logs as an error.
        removeLink(getLink(id));
    }

    @Override
    public ModuleConfiguration getLink(int id) {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[5]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        for (int i = 0; i < links.size(); i++) {
            try {
                if (links.get(i).getState() == id) {
                    return links.get(i);
                }
            } catch (UnsupportedOperationException e) {
                throw e;
            }
        }
        return null;

    }

    @Override
    public ModuleConfiguration findLink(int id) {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[0]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        // Same first-match scan by getState() as getLink.
        for (int i = 0; i < links.size(); i++) {
            try {
                if (links.get(i).getState() == id) {
                    return links.get(i);
                }
            } catch (UnsupportedOperationException e) {
                throw e;
            }
        }
        return null;
    }

    @Override
    public List<ModuleConfiguration> getLinks() {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[20]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        return links;
    }

    @Override
    public void clearChildren() {
        try {
            if (!isEnabled()) {
                throw new UnsupportedOperationException(messageTable[6]);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }
        // Empties both child lists but leaves the active and pending id sets untouched.
        units.clear();
        links.clear();
    }

    @Override
    public String toString() {
        return new StringBuilder(messageTable[16]).
                append(getState()).append(messageTable[17]).append(name).
                append("").toString();
    }

    @Override
    public Object getSnapshot() {
        // Inherits copy()'s rule, so a snapshot of an enabled unit throws
        // UnsupportedOperationException.
        return copy();
    }

    // XOR-decodes an entry of the string table
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // The key is chosen by position t % 5, so characters five apart share a key; interning
        // lets equal results share one String instance.
        for (int t = 0; t < chars.length; t++) {
            int key;
            switch (t % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 7;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[t] = (char) (chars[t] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // Runs once when the class loads, filling configLabel, configKey and all 24 message slots
        // before any constructor reads messageTable.
        configLabel = decode("");
        configKey = decode("");
        String[] table = new String[24];
        for (int i = 0; i < table.length; i++) {
            table[i] = decode("");
        }
        messageTable = table;
    }
}
