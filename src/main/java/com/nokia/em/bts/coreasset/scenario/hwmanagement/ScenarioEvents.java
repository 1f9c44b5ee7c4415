package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * Events of a hardware management request that the BTS first accepts and later completes.
 */
public interface ScenarioEvents {

	enum ErrorType {
		TIMEOUT, UNKNOWN
	}

	void scenarioRequested();

	void requestRejected();

	void requestAccepted();

	void completed();

	void failed(ErrorType error);
}
