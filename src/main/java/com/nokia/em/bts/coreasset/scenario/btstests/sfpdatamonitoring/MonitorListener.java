package com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring;

import org.w3c.dom.Node;

/**
 * Listener of the SFP data monitoring: hears its start, the data the BTS sends and its end.
 */
public interface MonitorListener {

    public void onStarted();

    /**
     * This is the failure counterpart of onStarted and carries an error code.
     */
    public void onStartFailure(int errorCode);

    public void onData(Node data);

    public void onStopped();
}
