/*
 * Stand-in for the base station (BTS) itself, a device that is not here. For each request class the caller
 * (a test, the example) sets the replies the BTS sends back, as XML text, in order; a request with no reply
 * left is answered with a NACK. It can push notifications, and holds the folder that stands for its file store.
 */
package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.message.BtsMessage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInBts {
	private final BTSConnectionImpl connection;
	private final Map<Class<?>, Deque<String[]>> replies = new HashMap<>();
	private final List<BtsMessage> requests = new ArrayList<>();
	private File fileStore;

	StandInBts(BTSConnectionImpl connection) {
		this.connection = connection;
	}

	/** The next request of this class is answered with these replies, in order. */
	public synchronized StandInBts reply(Class<? extends BtsMessage> requestClass, String... xml) {
		replies.computeIfAbsent(requestClass, c -> new ArrayDeque<>()).add(xml);
		return this;
	}

	/** Pushes a notification to the connection's subscribers. */
	public void push(String xml) throws Exception {
		connection.notifyListeners(xml);
	}

	/** The requests received so far, in order. */
	public synchronized List<BtsMessage> getRequests() {
		return new ArrayList<>(requests);
	}

	/** The folder that stands for the BTS's file store. */
	public synchronized File getFileStore() {
		if (fileStore == null) {
			try {
				fileStore = Files.createTempDirectory("bts-files").toFile();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return fileStore;
	}

	void receive(BtsMessage request) {
		String[] answer;
		synchronized (this) {
			requests.add(request);
			Deque<String[]> queued = replies.get(request.getClass());
			answer = queued == null || queued.isEmpty() ? new String[] { "<NackMessage errorCode=\"1\"/>" } : queued.poll();
		}
		for (String xml : answer) {
			try {
				connection.deliver(request.getReferenceNumber(), xml);
			} catch (Exception e) {
				System.err.println("Reply not understood, dropped: " + xml + ": " + e);
			}
		}
	}
}
