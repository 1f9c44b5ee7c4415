package com.nokia.em.bts.coreasset.scenario.licencemanagement;

/**
 * Told what became of a licence request: the activation of a licence (by
 * key or by file) or the licences the BTS holds.
 */
public interface LicenceStatusCallback {

    /** The BTS accepted the licence file and began to activate it. */
    void onStarted(String licence);

    /** The licence is activated. */
    void onSucceeded(String licence);

    /** The BTS refused the licence file. */
    void onRejected(String licence);

    /** The licence was not activated: the reason code. */
    void onStatus(String licence, int status);

    /** The licences the BTS holds. */
    void onLicences(LicenceList[] licences);

    /** The licences could not be read: the reason code. */
    void onError(int error);
}
