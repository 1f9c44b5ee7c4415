package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

/**
 * Keeps the result type the BTS reports at the end of a software transfer.
 */
public interface ResultSink {

    void store(int result);
}
