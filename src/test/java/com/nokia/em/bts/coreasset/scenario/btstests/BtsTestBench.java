/*
 * Implements every listener interface of this area in one object. Each callback becomes one text
 * line, a tag then the arguments, appended to a list that tests read in order. Callbacks can come
 * from other threads, so hear and heard use this object's monitor. hear appends a line and wakes
 * waiters. heard waits until enough lines exist or 10 s pass, then returns a copy. The sent field
 * counts separately the requests the BTS got after the bench was made.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.message.CoreAssetItem;
import com.nokia.em.bts.coreasset.scenario.btstests.rftest.Globals;
import com.nokia.em.bts.coreasset.scenario.btstests.sfpdatamonitoring.MonitorListener;
import com.nokia.em.bts.coreasset.scenario.cabinettests.CabinetItem;
import com.nokia.em.bts.coreasset.scenario.cabinettests.ScenarioListener;
import com.nokia.em.bts.coreasset.scenario.remoteselftest.SelfTestCallback;
import com.nokia.em.bts.coreasset.scenario.remoteselftest.SelfTestListener;
import com.nokia.em.bts.coreasset.scenario.remoteselftest.TestListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A caller's listener of every kind of this area that writes down what it hears, one line a call, and the requests
 * the BTS got since it was made.
 */
class BtsTestBench implements ScenarioControl, ScenarioController, BtsTestType, BtsDirectEvents, Globals,
		Globals.Defaults, ScenarioListener, MonitorListener, SelfTestListener, SelfTestCallback, TestListener {
	/** The requests the BTS got since this bench was made. */
	final Heard sent = new Heard();
	/**
	 * Lines in the order heard. This list is read and written only under this object's monitor,
	 * and callers get only copies.
	 */
	private final List<String> heard = new ArrayList<>();
	private final String name;

	BtsTestBench(String name) {
		this.name = name;
	}

	/** Waits (10 s at most) until this many calls have been heard; returns all heard so far. */
	synchronized List<String> heard(int count) throws InterruptedException {
		// The deadline is fixed once, so notifications about other lines do not stretch the wait
		// past 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (heard.size() < count && System.currentTimeMillis() < end) {
			// wait releases the monitor so that hear can add lines meanwhile. Math.max keeps the
			// timeout at 1 ms or more, because wait(0) would wait with no limit.
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		// If the deadline passes first, the copy just holds fewer than count lines; no exception
		// is thrown here.
		return new ArrayList<>(heard);
	}

	private synchronized void hear(String call) {
		heard.add(call);
		// notifyAll wakes every thread waiting in heard, and each one rechecks its own count.
		notifyAll();
	}

	public String getName() {
		return name;
	}

	public void reportScenarioStatus(String scenarioName, int btsIndex, int status) {
		hear("scenarioStatus " + scenarioName + " " + btsIndex + " " + status);
	}

	public void reportStepStatus(int btsIndex, int status) {
		hear("stepStatus " + btsIndex + " " + status);
	}

	public void reportResult(int result) {
		hear("result " + result);
	}

	public void reportError(int errorCode) {
		hear("error " + errorCode);
	}

	public void reportStarted() {
		// onStarted writes the same started line, so a test cannot tell these two callbacks apart.
		hear("started");
	}

	public void reportEnd(int code) {
		hear("end " + code);
	}

	public void setProgress(int progress) {
		// testProgress writes the same progress line as this method.
		hear("progress " + progress);
	}

	public void setResult(int result) {
		// ackReceived also writes ack with its result, so these two callbacks give identical
		// lines.
		hear("ack " + result);
	}

	public void setState(int state) {
		hear("state " + state);
	}

	public void setResultFile(File file) {
		// Only the file's name is kept, not its path. A null file would throw here.
		hear("file " + file.getName());
	}

	public void setError(int errorCode) {
		hear("setError " + errorCode);
	}

	public void scenarioStarted() {
		hear("scenarioStarted");
	}

	public void testingStarted() {
		hear("testingStarted");
	}

	public void testingStopped() {
		hear("testingStopped");
	}

	public void testingCompleted() {
		hear("testingCompleted");
	}

	public void testFailed(int code) {
		hear("testFailed " + code);
	}

	public void configItemReceived(String itemName, String value) {
		hear("configItem " + itemName + "=" + value);
	}

	public void ackReceived(int result) {
		hear("ack " + result);
	}

	public void initializingStarted() {
		hear("initializingStarted");
	}

	public void initializingCompleted() {
		hear("initializingCompleted");
	}

	public void initializingFailed(int errorCode) {
		hear("initializingFailed " + errorCode);
	}

	public void resettingStarted() {
		hear("resettingStarted");
	}

	public void resettingFailed(int errorCode) {
		hear("resettingFailed " + errorCode);
	}

	public void snapshotStarted() {
		hear("snapshotStarted");
	}

	public void addConfigSetting(String settingName, String value) {
		hear("configSetting " + settingName + "=" + value);
	}

	public void setAcknowledgement(int result) {
		hear("acknowledgement " + result);
	}

	public void setTestResults(String message, ProgressState state, int progress) {
		// The state is written by its toString.
		hear("testResults " + message + " " + state + " " + progress);
	}

	public void cellsReceived(Vector cells) {
		// Only the count is written, so lines do not depend on how the cells print.
		hear("cells " + cells.size());
	}

	public void reportStatus(int status) {
		hear("status " + status);
	}

	public void testStarted(long timeout, List<CabinetItem> cabinets) {
		hear("testStarted " + timeout + " " + cabinets.size());
	}

	public void cabinetReceived(CabinetItem cabinet) {
		hear("cabinet " + cabinet.getName());
	}

	public void testProgress(int progress) {
		hear("progress " + progress);
	}

	public void testFinished(int result) {
		hear("finished " + result);
	}

	public void onStarted() {
		hear("started");
	}

	public void onStartFailure(int errorCode) {
		hear("startFailure " + errorCode);
	}

	public void onData(Node data) {
		// The node is cast to Element to read its rx attribute. A node that is not an Element
		// would throw ClassCastException.
		hear("data " + ((Element) data).getAttribute("rx"));
	}

	public void onStopped() {
		hear("stopped");
	}

	public void begin() {
		hear("begin");
	}

	public void recordSuccess(boolean success) {
		hear("success " + success);
	}

	public void recordCode(int code) {
		hear("code " + code);
	}

	public void prepare() {
		hear("prepare");
	}

	public void finish() {
		hear("finish");
	}

	public void step(int state) {
		hear("step " + state);
	}

	public void showMessages(List<CoreAssetItem> msgList) {
		// Only the number of messages is written, not their content.
		hear("messages " + msgList.size());
	}

	public void end() {
		hear("end");
	}

	public void showResult(String fileName, String msg) {
		hear("showResult " + fileName + " " + msg);
	}
}
