package com.nokia.em.bts.coreasset.scenario.antennamanagement;

/**
 * Listener of the antenna device setting scenarios.
 */
public interface AntennaDeviceListener {

    public void onSuccess();

    public void onResult(int code);
}
