/*
 * Defines the shared contract for a managed configuration object: start and stop, listener
 * registration, a string key/value property store, an int state and a snapshot.
 * GroupConfiguration, ModuleConfiguration and SiteConfiguration extend it, and each supplies
 * getSnapshot as a default method.
 */
package com.nokia.em.bts.coreasset.configuration;

import com.nokia.em.bts.rp.master.ManagedObject;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public abstract interface ConfigSettings extends ManagedObject {

    /**
     * These are plain int codes with gaps between them. CODE_J (48) has the same value as
     * ModuleConfiguration.OPTION_W, so a bare number does not show which constant set it came
     * from.
     */
    public static final int CODE_A = 3;
    public static final int CODE_B = 4;
    public static final int CODE_C = 5;
    public static final int CODE_D = 51;
    public static final int CODE_E = 10;
    public static final int CODE_F = 11;
    public static final int CODE_G = 12;
    public static final int CODE_H = 13;
    public static final int CODE_I = 14;
    public static final int CODE_J = 48;
    public static final int CODE_K = 22;
    public static final int CODE_L = 23;
    public static final int CODE_M = 24;
    public static final int CODE_N = 77;
    public static final int CODE_O = 78;

    public abstract void start3();

    public abstract void stop();

    /**
     * Only the parameter names start and end describe the pair. Their ordering or inclusiveness is
     * not fixed here.
     */
    public abstract void setLimits(int start, int end);

    public abstract void setLevels(int start, int end);

    public abstract void addListener(ConfigListener listener);

    public abstract void removeListener(ConfigListener listener);

    public abstract int getCount();

    public abstract Iterator<String> keys();

    public abstract String lookup(String code);

    public abstract Map<String, String> getProperties();

    public abstract void put(String key, String value);

    public abstract void putAll(Map<String, String> config);

    public abstract void replaceAll(Map<String, String> config);

    /**
     * The return type is Object, and each subinterface decides what comes back: a copy for groups
     * and modules, and the parent for sites.
     */
    public abstract Object getSnapshot();

    public abstract boolean isEnabled();

    public abstract void setMode(int index);

    public abstract int getState();

    public abstract void setState(int level);

    public abstract Vector getItems();

    public abstract String getName();

    public abstract void reset();
}
