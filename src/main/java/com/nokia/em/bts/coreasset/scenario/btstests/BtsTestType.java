package com.nokia.em.bts.coreasset.scenario.btstests;

/**
 * Definition of a BTS test step: names the step and hears the status it ends with.
 */
public interface BtsTestType {

    /**
     * The name this test step is known by.
     */
    public String getName();

    public void reportResult(int result);
}
