package com.nokia.em.bts.coreasset.scenario.btstests;

/**
 * A running BTS test step that can be asked to go on.
 */
public interface TestStep {

    /**
     * Asked to send what is pending; the boolean is its answer.
     */
    public boolean sendPending();

    public void onTimeout();
}
