package com.nokia.em.bts.coreasset.scenario.batterybackup;

/**
 * Handler told the battery backup time the BTS reports.
 */
public interface BatteryBackupHandler {

	/**
	 * Called with the backup time value the BTS reports.
	 */
	void onTimeValue(long timeValue);
}
