package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * Listener told the hardware state the BTS reports, or why there is none.
 */
public interface HwStateListener {

	void onState(String state);

	void onError(int code);
}
