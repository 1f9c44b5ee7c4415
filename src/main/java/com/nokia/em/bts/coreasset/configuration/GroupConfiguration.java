package com.nokia.em.bts.coreasset.configuration;

import java.util.List;
import java.util.Set;

public abstract interface GroupConfiguration extends ConfigSettings {

    public abstract Set<Integer> getIds();

    public abstract Set<Integer> getActiveIds();

    void addRadio(RadioConfiguration paramRadioConfiguration);

    public abstract void removeRadio(RadioConfiguration paramRadioConfiguration);

    public abstract void setPosition(int paramInt);

    public abstract RadioConfiguration getRadioAt(int paramInt);

    public abstract RadioConfiguration getRadioByName(String paramString);

    public abstract List<RadioConfiguration> getRadioList();

    public abstract void addModule(ModuleConfiguration paramModuleConfiguration);

    public abstract void removeModule(ModuleConfiguration paramModuleConfiguration);

    public abstract void setSlot(int paramInt);

    public abstract ModuleConfiguration getModuleAt(int paramInt);

    public abstract GroupConfiguration copy();

    public abstract ModuleConfiguration getModuleById(int paramInt);

    public abstract List<ModuleConfiguration> getModules();

    public abstract void clear();

    public abstract String getTitle();

    public abstract int getSize();

    @Override
    default public Object getSnapshot() {
        return copy();
    }
}
