package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * Listener of a hardware management request sent with its reset flags.
 */
public interface HwDevice {

	void onStarted();

	void onComplete();

	void onError(int code);
}
