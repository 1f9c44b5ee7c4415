/*
 * Stand-in for the maker's BTS framework (rp.master): the framework's global state (test mode, snapshot mode,
 * snapshot handler and participants, FTP service, base folder, time source) and its maker of BTS links.
 */
package com.nokia.em.bts.rp.master;

import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.snapshot.SnapshotHandler;
import com.nokia.em.bts.rp.master.snapshot.SnapshotParticipant;
import com.nokia.em.bts.rp.master.time.TimeSource;
import com.nokia.em.poseidon.comm.ftp.FtpService;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MasterContext {
	/** The separator of the framework's paths. */
	public static final String DEFAULT_SOURCE = "/";

	private static final TimeSource TIME_SOURCE = new TimeSource() {
	};
	private static final List<SnapshotParticipant> snapshotListeners = new CopyOnWriteArrayList<>();
	private static volatile boolean testMode;
	private static volatile boolean snapshotMode;
	private static volatile SnapshotHandler snapshotHandler;
	private static volatile FtpService ftpService;

	private MasterContext() {
	}

	public static void setTestMode(boolean enable) {
		testMode = enable;
	}

	public static boolean isTestMode() {
		return testMode;
	}

	public static boolean isSnapshotMode() {
		return snapshotMode;
	}

	public static void registerSnapshotHandler(SnapshotHandler handler) {
		snapshotHandler = handler;
	}

	public static void addSnapshotListener(SnapshotParticipant participant) {
		snapshotListeners.add(participant);
	}

	public static void removeSnapshotListener(SnapshotParticipant participant) {
		snapshotListeners.remove(participant);
	}

	public static TimeSource getTimeSource() {
		return TIME_SOURCE;
	}

	/** A new link to a stand-in BTS. */
	public static BtsConnection createConnection(boolean secure) {
		return new BTSConnectionImpl(null, secure);
	}

	public static FtpService getFtpService() {
		return ftpService;
	}

	public static void setFtpService(FtpService service) {
		ftpService = service;
	}

	/** The folder the program works in, as a URL. */
	public static URL getBaseUrl() {
		try {
			return new File(System.getProperty("user.dir")).toURI().toURL();
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Back to the start: no modes, no handler, no participants, no FTP service. */
	public static void reset() {
		testMode = false;
		snapshotMode = false;
		snapshotHandler = null;
		ftpService = null;
		snapshotListeners.clear();
	}
}
