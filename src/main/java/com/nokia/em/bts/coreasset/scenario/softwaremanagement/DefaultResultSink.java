package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

/**
 * Result sink that keeps nothing.
 */
public class DefaultResultSink implements ResultSink {

    @Override
    public void store(int result) {
        // no-op
    }
}
