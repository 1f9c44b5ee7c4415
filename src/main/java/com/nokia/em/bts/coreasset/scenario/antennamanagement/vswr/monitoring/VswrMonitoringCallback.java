package com.nokia.em.bts.coreasset.scenario.antennamanagement.vswr.monitoring;

import java.util.List;

import com.nokia.em.bts.coreasset.scenario.hwmanagement.Measurement;

/**
 * Listener of the VSWR monitoring: hears its start, each measurement, its stop and a lost connection.
 */
public interface VswrMonitoringCallback {

	public void onStarted();

	public void onStartFailure(int errorCode);

	public void onVswrData(List<Measurement> vswrData);

	public void onStopped();

	public void onStopFailure(int errorCode);

	public void onConnectionLost();
}
