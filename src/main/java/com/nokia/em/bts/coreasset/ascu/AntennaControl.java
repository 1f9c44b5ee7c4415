/*
 * Declares the operations of an antenna control component. These cover the lifecycle calls
 * (start2, stop, connect, disconnect, reset), lookup and removal of cells by type or name,
 * listener registration, and the server URL and timeout settings. It also declares three int level
 * constants.
 */
package com.nokia.em.bts.coreasset.ascu;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public interface AntennaControl {

    /**
     * Interface fields are implicitly public, static and final, so these values are compile-time
     * constants copied into callers. Code that uses them must be recompiled after a change.
     */
    static final int LEVEL_LOW = 10;
    static final int LEVEL_MEDIUM = 20;
    static final int LEVEL_HIGH = 50;

    void start2();

    void stop();

    void bind(ParamSet params, ResultSet results);

    Vector getCellsByName(String aType);

    Vector getEntries();

    Vector listCells();

    void removeCell(String aTypeOrName);

    String lookupName(String aTypeOrName);

    String getState();

    Vector getCellsFor(String aRetType);

    String formatEntry(int aIndex, Listener aListener);

    String getMessage();

    void configure(AlarmInfo aAlarmInfo, StatusInfo aStatusInfo);

    int getCount();

    float getRating(String aTypeOrName);

    float getRatingOr(String aTypeOrName, float aDefaultValue);

    Vector getHistory();

    Vector getSnapshot();

    Date getTimestamp();

    String formatDate(Date aDate);

    Vector getErrors();

    void refresh();

    void connect();

    String getServerUrl();

    void setServerUrl(String aUrl);

    void disconnect();

    Vector getChildren(String aTypeOrName);

    String getStatus();

    void reset();

    CellRecord findCell(String aTypeOrName);

    String encodeParams(Hashtable aParams);

    void addListener(Listener aListener);

    void removeListener(Listener aListener);

    void setTimeout(int aTimeout);
}
