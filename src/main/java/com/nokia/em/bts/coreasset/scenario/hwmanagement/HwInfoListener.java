/*
 * Listener given either an integer result or a HwManagementScenario2 holding the reported values.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

public interface HwInfoListener {
	public void onResult(int result);
	
	public void onMessage(HwManagementScenario2 hwScenarioMessage);
}
