package com.nokia.em.bts.coreasset.scenario.btstests;

import java.util.Vector;

/**
 * Listener of the BTS test query: hears the test cells the BTS reports, or the code the query failed with.
 */
public interface BtsDirectEvents {

    /**
     * Called with the test cells the BTS reported.
     */
    public void cellsReceived(Vector cells);

    public void reportError(int errorCode);
}
