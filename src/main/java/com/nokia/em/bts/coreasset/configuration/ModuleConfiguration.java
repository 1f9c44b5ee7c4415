/*
 * Describes a module configuration with two child collections, RadioConfiguration nodes and
 * SectorConfiguration elements, each reachable by id and by list. It also has a link to a
 * BtsConfiguration site, an owning GroupConfiguration profile, and several int fields. Loading and
 * saving start from startLoad and startSave, which take a listener and a priority. Snapshots come
 * from copyConfiguration.
 */
package com.nokia.em.bts.coreasset.configuration;

import java.util.List;

public abstract interface ModuleConfiguration extends ConfigSettings {

    /**
     * These are plain int constants with no ordering. OPTION_W (48) has the same value as
     * ConfigSettings.CODE_J, so context decides which set a number belongs to.
     */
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

    /**
     * The listener has the same ConfigListener2 type that the activate and deactivate tasks drive
     * through onAccepted, onRejected, onFailed and onCompleted.
     */
    public abstract void startLoad(ConfigListener2 listener, int priority);

    public abstract void startSave(ConfigListener2 listener, int priority);

    public abstract int getFieldI();

    public abstract int getFieldH();

    public abstract int getFieldJ();

    public abstract int getFieldK();

    public abstract int getFieldAn();

    public abstract int getFieldAm();

    public abstract String getLabel();

    public abstract BtsConfiguration getSite();

    public abstract void setSite(BtsConfiguration config);

    /**
     * The result is a raw int array. Whether callers get a shared or a copied array is not fixed
     * here.
     */
    public abstract int[] getValues();

    public abstract ModuleConfiguration copyConfiguration();

    public abstract GroupConfiguration getProfile();

    public abstract void addNode(RadioConfiguration node);

    public abstract void removeNode(RadioConfiguration node);

    /**
     * The parameter is named nodeId even though the method name ends in At. removeElementAt
     * follows the same pattern with elementId.
     */
    public abstract void removeNodeAt(int nodeId);

    public abstract RadioConfiguration getNodeById(int nodeId);

    public abstract RadioConfiguration getNodeByName(String name);

    public abstract List<RadioConfiguration> getNodeList();

    public abstract void addElement(SectorConfiguration element);

    public abstract void removeElement(SectorConfiguration element);

    public abstract void removeElementAt(int elementId);

    public abstract SectorConfiguration getElementById(int elementId);

    public abstract List<SectorConfiguration> getElements();

    /**
     * The by-request setters take the new value directly, alongside the plain getters for An and
     * Am.
     */
    public abstract void setFieldAnByRequest(int value);

    public abstract void clearAll();

    public abstract void setFieldAmByRequest(int id);

    public abstract int getId();

    @Override
    default Object getSnapshot() {
        return copyConfiguration();
    }
}
