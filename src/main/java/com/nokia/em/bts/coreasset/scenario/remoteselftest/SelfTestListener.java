/*
 * Callbacks for self test progress: begin comes first, then either a success flag or a numeric
 * result code.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

public interface SelfTestListener {

	public final static int STATE_IDLE = 0;
	public final static int STATE_RUNNING = 1;
	public final static int STATE_DONE = 2;

	public void begin();
	public void recordSuccess(boolean success);
	public void recordCode(int code);

}
