/*
 * Read-only view of a cell with observer registration; getItems returns a raw Vector, so callers
 * must cast its elements themselves.
 */
package com.nokia.em.bts.coreasset.ascu;

import java.util.Observer;
import java.util.Vector;

/**
 * A cell known to the ASCU server.
 */
public interface CellRecord {

    void addObserver(Observer aObserver);

    void removeObserver(Observer aObserver);

    Vector getItems();

    String getDescription();

    String getRevision();

    String getSerial();

    String getName();

    String getType();

    String getAddress();

    float getOffsetX();

    float getOffsetY();

    String getLabel();

    float getLevel();
}
