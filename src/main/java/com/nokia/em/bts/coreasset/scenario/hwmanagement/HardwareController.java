package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * Controller told about the steps and the outcome of a hardware availability query.
 */
public interface HardwareController {

	enum Outcome {
		TIMEOUT, UNKNOWN
	}

	void begin();

	void complete();

	void awaitReply();

	void report(Outcome outcome);

	void report(HardwareAvailability availability);
}
