package com.nokia.em.bts.coreasset.scenario.gpsmanagement;

/** Callback interface for GPS module reset */
public interface GpsModuleInfo {

	/**
	 * This method is called when GPS reset scenario is completed successfully.
	 */
	public void onReset();

	/**
	 * This method is called when scenario execution failed.
	 * @param failureCause failureCause code
	 */
	public void onFailure(int failureCause);
}
