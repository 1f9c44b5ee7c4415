/*
 * No-op LicenceStatusCallback for a stopped licence scenario. The constructor takes the scenario
 * but keeps no reference to it, and every callback, including onLicences, ignores its arguments.
 */
package com.nokia.em.bts.coreasset.scenario.licencemanagement;

/**
 * Callback of a stopped licence scenario: it hears nothing.
 */
class LicenceCallback implements LicenceStatusCallback {

    LicenceCallback(LicenceScenario2 scenario) {
    }

    @Override
    public void onStarted(String licence) {
    }

    @Override
    public void onSucceeded(String licence) {
    }

    @Override
    public void onRejected(String licence) {
    }

    @Override
    public void onStatus(String licence, int status) {
    }

    @Override
    public void onLicences(LicenceList[] licences) {
    }

    @Override
    public void onError(int error) {
    }
}
