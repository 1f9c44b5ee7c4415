package com.nokia.em.bts.coreasset.scenario.antennamanagement;

/**
 * Listener of the antenna status, tilt and on/off scenarios.
 */
public interface AntennaScenarioListener {

    public void update(int code, int antennaId);

    public void update(int status, String value, int antennaId);

    public void report(int errorCode, int antennaId);

    public void clear(int antennaId);

    public void onFailure(int errorCode, int cellId);

    public void onSuccess(int cellId);
}
