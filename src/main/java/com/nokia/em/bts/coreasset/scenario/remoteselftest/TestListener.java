/*
 * The callback interface the scenario reports to: state codes through reportStatus, item lists,
 * per-file results, and end after the last result.
 */
package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import com.nokia.em.bts.coreasset.message.CoreAssetItem;

import java.util.List;

public interface TestListener {
	final static int STATE_IDLE = 1;
	final static int STATE_RUNNING = 2;
	final static int STATE_DONE = 3;
	void showMessages(List<CoreAssetItem> msgList);
	void reportStatus(int state);
	void begin();
	void end();
	void showResult(String fileName, String msg);
}
