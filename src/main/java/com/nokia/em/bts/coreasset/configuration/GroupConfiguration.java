/*
 * Describes a configuration group that holds sets of pending and active ids and two child
 * collections, RadioConfiguration units and ModuleConfiguration links. Children can be looked up,
 * added and removed, and the group can be copied.
 */
package com.nokia.em.bts.coreasset.configuration;

import java.util.List;
import java.util.Set;

public abstract interface GroupConfiguration extends ConfigSettings {

    public abstract Set<Integer> getPendingIds();

    public abstract Set<Integer> getActiveIds();

    /**
     * addUnit lacks the modifiers written on its neighbours, but as an interface method it is
     * still public and abstract.
     */
    void addUnit(RadioConfiguration unit);

    public abstract void removeUnit(RadioConfiguration unit);

    public abstract void removeUnitById(int id);

    public abstract RadioConfiguration getUnit(int id);

    public abstract RadioConfiguration getUnitByName(String name);

    public abstract List<RadioConfiguration> getUnits();

    public abstract void addLink(ModuleConfiguration config);

    public abstract void removeLink(ModuleConfiguration config);

    public abstract void removeLinkById(int id);

    public abstract ModuleConfiguration getLink(int id);

    /**
     * The return type narrows to GroupConfiguration, and getSnapshot below relies on this method.
     */
    public abstract GroupConfiguration copy();

    public abstract ModuleConfiguration findLink(int id);

    public abstract List<ModuleConfiguration> getLinks();

    public abstract void clearChildren();

    public abstract int getIndex();

    @Override
    default public Object getSnapshot() {
        return copy();
    }
}
