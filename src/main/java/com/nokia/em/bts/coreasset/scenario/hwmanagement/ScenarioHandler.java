package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * Callback that receives the result codes of a hardware scenario.
 */
public interface ScenarioHandler {
	int CODE_68 = 68;
    int CODE_27 = 27;
    int CODE_28 = 28;
    int CODE_29 = 29;
    int CODE_30 = 30;
    int CODE_31 = 31;
    int CODE_85 = 85;
    int CODE_87 = 87;
	
	void start();
	void handleResult(int result);
}
