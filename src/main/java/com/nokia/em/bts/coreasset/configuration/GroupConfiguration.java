package com.nokia.em.bts.coreasset.configuration;

import java.util.List;
import java.util.Set;

public abstract interface GroupConfiguration extends ConfigSettings {

    public abstract Set<Integer> getPendingIds();

    public abstract Set<Integer> getActiveIds();

    void addUnit(RadioConfiguration paramRadioConfiguration);

    public abstract void removeUnit(RadioConfiguration paramRadioConfiguration);

    public abstract void removeUnitById(int paramInt);

    public abstract RadioConfiguration getUnit(int paramInt);

    public abstract RadioConfiguration getUnitByName(String paramString);

    public abstract List<RadioConfiguration> getUnits();

    public abstract void addLink(ModuleConfiguration paramModuleConfiguration);

    public abstract void removeLink(ModuleConfiguration paramModuleConfiguration);

    public abstract void removeLinkById(int paramInt);

    public abstract ModuleConfiguration getLink(int paramInt);

    public abstract GroupConfiguration copy();

    public abstract ModuleConfiguration findLink(int paramInt);

    public abstract List<ModuleConfiguration> getLinks();

    public abstract void clearChildren();

    public abstract int getIndex();

    @Override
    default public Object getSnapshot() {
        return copy();
    }
}
