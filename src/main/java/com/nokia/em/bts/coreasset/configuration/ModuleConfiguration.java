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

    public abstract List<Integer> getNodeIds();

    public abstract List<Integer> getElementIds();

    public abstract List<RadioConfiguration> getNodes();

    public abstract void startLoad(ConfigListener2 paramConfigListener2, int paramInt);

    public abstract void startSave(ConfigListener2 paramConfigListener2, int paramInt);

    public abstract int getFieldI();

    public abstract int getFieldH();

    public abstract int getFieldJ();

    public abstract int getFieldK();

    public abstract int getFieldAn();

    public abstract int getFieldAm();

    public abstract String getLabel();

    public abstract BtsConfiguration getSite();

    public abstract void setSite(BtsConfiguration paramBtsConfiguration);

    public abstract int[] getValues();

    public abstract ModuleConfiguration copyConfiguration();

    public abstract GroupConfiguration getProfile();

    public abstract void addNode(RadioConfiguration paramRadioConfiguration);

    public abstract void removeNode(RadioConfiguration paramRadioConfiguration);

    public abstract void removeNodeAt(int paramInt);

    public abstract RadioConfiguration getNodeById(int paramInt);

    public abstract RadioConfiguration getNodeByName(String paramString);

    public abstract List<RadioConfiguration> getNodeList();

    public abstract void addElement(SectorConfiguration paramSectorConfiguration);

    public abstract void removeElement(SectorConfiguration paramSectorConfiguration);

    public abstract void removeElementAt(int paramInt);

    public abstract SectorConfiguration getElementById(int paramInt);

    public abstract List<SectorConfiguration> getElements();

    public abstract void setFieldAnByRequest(int paramInt);

    public abstract void clearAll();

    public abstract void setIdByRequest(int paramInt);

    public abstract int getId();

    @Override
    default Object getSnapshot() {
        return copyConfiguration();
    }
}
