/*
 * Gives each test its own connection, BTS and scenario factory, and one recorder for what the
 * listeners report. Every listener method of the inner Heard turns its call into a short string
 * and adds it to a single queue, which next() drains in arrival order with a time limit. Requests
 * received by the BTS are read through a separate recorder, and static helpers read a request
 * field and create local files.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.ScenarioOperations;
import com.nokia.em.bts.coreasset.scenario.fileoperation.FileListCommand;
import com.nokia.em.bts.coreasset.scenario.fileoperation.FileOperationListener;
import com.nokia.em.bts.coreasset.scenario.fileoperation.ResultReporter;
import com.nokia.em.bts.coreasset.scenario.licencemanagement.LicenceList;
import com.nokia.em.bts.coreasset.scenario.licencemanagement.LicenceStatusCallback;
import com.nokia.em.bts.coreasset.scenario.softwaremanagement.ProgressListener;
import com.nokia.em.bts.coreasset.scenario.softwaremanagement.ResultSink;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.StandInBts;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The library's one connection to the stand-in BTS, its scenarios, the requests the BTS got since this was made, and
 * what the test's listeners heard, in order.
 */
final class StandIn {
	/**
	 * Opened with a null argument; each StandIn opens a connection of its own.
	 */
	final BtsConnection connection = CoreAssetFactory.openConnection(null);
	/**
	 * The cast needs the factory to return a BTSConnectionImpl; any other BtsConnection throws
	 * ClassCastException here, when the StandIn is made.
	 */
	final StandInBts bts = ((BTSConnectionImpl) connection).getBts();
	/**
	 * The scenarios are made for this connection, so their requests reach bts.
	 */
	final ScenarioOperations scenarios = CoreAssetFactory.getScenario(connection);
	/** The requests the BTS got since this was made. */
	private final com.nokia.em.bts.coreasset.Heard sent = new com.nokia.em.bts.coreasset.Heard();
	/**
	 * Unbounded, so hear() never blocks its caller.
	 */
	private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

	/**
	 * Also called by test lambdas such as collectors and filters, so their events fall into the
	 * same order as listener events.
	 */
	void hear(String event) {
		heard.add(event);
	}

	/** A listener of every kind the scenarios take, telling this what it hears. */
	Heard listener() {
		// A new instance per call, yet every instance writes to the same queue, so events of all
		// listeners of this StandIn come out in one sequence.
		return new Heard();
	}

	/**
	 * Some methods print the same text, e.g. started() and onStarted() both give started,
	 * setResultCode and notifyResult both give result, so an expected string may not tell which
	 * interface method was called.
	 */
	final class Heard implements TechLogHandler, TransferListener, TechLogCollection, TechLogFileListener, ProgressListener,
			FileListCommand, FileOperationListener, LicenceStatusCallback, ResultReporter, ResultSink {

		public void setResultCode(int code) {
			hear("result " + code);
		}

		public void started() {
			hear("started");
		}

		public void onError(int code) {
			hear("error " + code);
		}

		public void rejected(int code) {
			hear("rejected " + code);
		}

		public void failed(int code, String reason) {
			hear("failed " + code + " " + reason);
		}

		public void progress(float percent) {
			hear("progress " + percent);
		}

		public void fileStarted(String fileName, long fileSize) {
			hear("file " + fileName + " " + fileSize);
		}

		public void downloadFailed(String fileName) {
			hear("failed " + fileName);
		}

		public void notifyFinished(String fileName) {
			hear("finished " + fileName);
		}

		public void savedLogsCounted(int count) {
			hear("saved " + count);
		}

		public void onProgress(int progress) {
			hear("progress " + progress);
		}

		public void onSizes(Map<Long, Long> sizes) {
			hear("sizes " + sizes);
		}

		public void onFinished() {
			hear("finished");
		}

		public void onMessage(int id, String message) {
			hear("message " + id + " " + message);
		}

		public void notifyStatus(int status) {
			hear("status " + status);
		}

		public void notifyEvent(int event) {
			hear("event " + event);
		}

		public void notifyFailure(List<TechLogFileEntry> files) {
			hear("failure " + files.size());
		}

		public void notifyError(List<TechLogFileEntry> files) {
			hear("files in error " + files.size());
		}

		public void notifyIgnored(List<TechLogFileEntry> files) {
			hear("ignored " + files.size());
		}

		public void onStarted() {
			hear("started");
		}

		public void onStopped() {
			hear("stopped");
		}

		public void notifyFiles(List<TechLogFileEntry> logfiles) {
			hear("files " + logfiles.size());
		}

		public void notifyReadings(List<Reading> readings) {
			hear("reading " + readings.get(0).getLabel() + "=" + readings.get(0).getValue());
		}

		public void notifyResult(int result) {
			hear("result " + result);
		}

		public void onStatus(int status) {
			hear("status " + status);
		}

		public void onFileProcessed(String path) {
			hear("processed " + path);
		}

		public void onFileSaved(String path) {
			hear("saved " + path);
		}

		public void onFileFailed(String localPath, String path) {
			hear("failed " + localPath + " " + path);
		}

		public void onFileFailed(String localPath, String path, int resultCode) {
			// The overload with a result code appends it as a fourth word.
			hear("failed " + localPath + " " + path + " " + resultCode);
		}

		public void onCompleted() {
			hear("completed");
		}

		public void onStarted(String licence) {
			hear("started " + licence);
		}

		public void onSucceeded(String licence) {
			hear("succeeded " + licence);
		}

		public void onRejected(String licence) {
			hear("rejected " + licence);
		}

		public void onStatus(String licence, int status) {
			hear("status " + licence + " " + status);
		}

		public void onLicences(LicenceList[] licences) {
			hear("licences " + licences.length);
		}

		public void reportStatus(int code, int detail, String text) {
			// The text is printed as given, so an empty text leaves a trailing space, as in status
			// 30 -1 followed by a space.
			hear("status " + code + " " + detail + " " + text);
		}

		public void reportCompletion(String path, int detail, String text) {
			// Only the path is printed; detail and text are dropped.
			hear("completed " + path);
		}

		public void store(int result) {
			hear("stored " + result);
		}
	}

	/** The next thing a listener heard, or null after 10 s. */
	String next() throws InterruptedException {
		// poll returns null once 10 s pass, so a missing event fails the assertion instead of
		// hanging the test.
		return heard.poll(10, TimeUnit.SECONDS);
	}

	/** The first request of this class the BTS got since this was made, waiting up to 10 s for it. */
	<T extends BtsMessage> T request(Class<T> type) throws InterruptedException {
		return sent.requests(type).get(0);
	}

	/** The requests of this class the BTS got since this was made. */
	<T extends BtsMessage> List<T> requests(Class<T> type) throws InterruptedException {
		return sent.requests(type);
	}

	/** A value a request carries to the BTS. */
	static Object value(Object message, String name) throws Exception {
		// Delegates to the field helper of the outer Heard, named in full for the same reason as
		// sent.
		return com.nokia.em.bts.coreasset.Heard.field(message, name);
	}

	/** A file on this machine, alone in a folder of its own. */
	static File localFile(String name) throws Exception {
		// A new temporary folder per call keeps files of the same name apart; the file holds 7
		// bytes, the UTF-8 text content.
		File file = new File(Files.createTempDirectory("local").toFile(), name);
		Files.write(file.toPath(), "content".getBytes("UTF-8"));
		return file;
	}

	/** A file in the BTS's file store. */
	File storeFile(String path, String content) throws Exception {
		// Resolves the path inside the BTS file store, and mkdirs creates its folders, e.g. tl for
		// tl/a.txt; the bytes written set the size the scenarios report, so log a gives 5.
		File file = new File(bts.getFileStore(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}
}
