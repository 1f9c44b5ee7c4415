package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

/**
 * Listener of the frequency report scenario.
 */
public interface ReportController {

    public void onSuccess();

    public void onFailure(int errorCode);
}
