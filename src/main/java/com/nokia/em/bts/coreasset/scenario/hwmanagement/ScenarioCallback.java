/*
 * Receives a HwConfigScenario result: completion, or failure with a numeric code.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

public interface ScenarioCallback {

	void onComplete();

	/**
	 * HwConfigScenario passes the reply's error code, 68 on NACK, 28 on unexpected reply, or 87 on
	 * timeout.
	 */
	void onError(int code);

}
