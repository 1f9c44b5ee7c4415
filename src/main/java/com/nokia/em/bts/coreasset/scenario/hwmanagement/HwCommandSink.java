package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * Sink for the events, states and measurements of a hardware command.
 */
public interface HwCommandSink {
	int CODE_68 = 68;
    int CODE_27 = 27;
    int CODE_28 = 28;
    int CODE_29 = 29;
    int CODE_30 = 30;
    int CODE_31 = 31;
    int CODE_85 = 85;
    int CODE_87 = 87;
    int CODE_36 = 36;

	public void onActivated(int event);
	
	public void onActivationError(int event, int arg);
	
	public void onDeactivated(int status);
	
	public void onDeactivationError(int status, int arg);
	
	public void onMeasurement(Measurement value);
}
