package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * Handler told how setting the input or output state of a hardware object ended.
 */
public interface HwScenarioHandler {

	enum ScenarioMode {
		INPUT, OUTPUT
	}

	enum ScenarioState {
		ON_ENABLE, ON_DISABLE
	}

	void onCompleted();

	void onResult(int result);
}
