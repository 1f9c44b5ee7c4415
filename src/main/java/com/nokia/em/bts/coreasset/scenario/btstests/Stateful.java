package com.nokia.em.bts.coreasset.scenario.btstests;

/**
 * Hears the result code of a registered test step.
 */
public interface Stateful {

    /**
     * Called with the result code of the step this object is registered for.
     */
    public void onEvent(int code);
}
