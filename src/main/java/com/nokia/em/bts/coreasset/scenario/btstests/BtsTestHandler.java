package com.nokia.em.bts.coreasset.scenario.btstests;

/**
 * Listener of the reset scenarios: hears the reset status, its success or the code it failed with.
 */
public interface BtsTestHandler {

    public void reportSuccess();

    public void reportResult(int code);

    /**
     * Called with the reset status the BTS reports.
     */
    public void reportStatus(int status);
}
