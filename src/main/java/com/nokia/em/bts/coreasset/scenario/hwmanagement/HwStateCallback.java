/*
 * Receives either completion through notifyDone or a failure cause code through notifyError.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

public interface HwStateCallback {
	// Result and error cause codes
	int RESULT_SUCCESS = 0x24;

	int CAUSE_ABORTED = 0x1b;
	int CAUSE_FAILED = 0x1c;
	int CAUSE_TIMEOUT = 0x1d;
	int CAUSE_BUSY = 0x1e;
	int CAUSE_REJECTED = 0x1f;
	int CAUSE_UNKNOWN = 0x55;
	int CAUSE_INVALID = 0x57;
	int CAUSE_NOT_READY = 0x44;

	public void notifyDone();

	public void notifyError( int cause );
}
