package com.nokia.em.bts.coreasset.configuration;

import java.util.List;

public abstract interface ModuleConfiguration extends ConfigSettings {

    public static final int OPTION_P = 55;
    public static final int OPTION_Q = 57;
    public static final int OPTION_R = 62;
    public static final int OPTION_S = 27;
    public static final int OPTION_T = 28;
    public static final int OPTION_U = 46;
    public static final int OPTION_V = 47;
    public static final int OPTION_W = 48;
    public static final int OPTION_X = 52;
    public static final int OPTION_Y = 53;
    public static final int OPTION_B = 54;
    public static final int OPTION_C = 58;
    public static final int OPTION_D = 49;
    public static final int OPTION_E = 50;
    public static final int OPTION_F = 63;

    public abstract List<Integer> getIds();

    public abstract List<Integer> getActiveIds();

    public abstract List<RadioConfiguration> getRadios();

    public abstract void addListener(ConfigListener2 paramConfigListener2, int paramInt);

    public abstract void removeListener(ConfigListener2 paramConfigListener2, int paramInt);

    public abstract int getTotal();

    public abstract int getPriority();

    public abstract int getWidth();

    public abstract int getLimit();

    public abstract int getIndex();

    public abstract int getOffset();

    public abstract String getTitle();

    public abstract BtsConfiguration getConfiguration();

    public abstract void setConfiguration(BtsConfiguration paramBtsConfiguration);

    public abstract int[] getValues();

    public abstract ModuleConfiguration getModule();

    public abstract GroupConfiguration getGroup();

    public abstract void addRadio(RadioConfiguration paramRadioConfiguration);

    public abstract void removeRadio(RadioConfiguration paramRadioConfiguration);

    public abstract void setPosition(int paramInt);

    public abstract RadioConfiguration getRadioAt(int paramInt);

    public abstract RadioConfiguration getRadioByName(String paramString);

    public abstract List<RadioConfiguration> getRadioList();

    public abstract void addSector(SectorConfiguration paramSectorConfiguration);

    public abstract void removeSector(SectorConfiguration paramSectorConfiguration);

    public abstract void setSectorIndex(int paramInt);

    public abstract SectorConfiguration getSectorAt(int paramInt);

    public abstract List<SectorConfiguration> getSectors();

    public abstract void setRevision(int paramInt);

    public abstract void clear();

    public abstract void setStatus(int paramInt);

    public abstract int getStatus();

    @Override
    default Object getSnapshot() {
        return getModule();
    }
}
