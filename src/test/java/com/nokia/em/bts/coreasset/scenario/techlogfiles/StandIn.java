package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.ScenarioOperations;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.StandInBts;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The library's one connection to the stand-in BTS, its scenarios, the requests the BTS got since this was made, and
 * what the test's listeners heard, in order.
 */
final class StandIn {
	final BtsConnection connection = CoreAssetFactory.openConnection(null);
	final StandInBts bts = ((BTSConnectionImpl) connection).getBts();
	final ScenarioOperations scenarios = CoreAssetFactory.getScenario(connection);
	private final int requestsBefore = bts.getRequests().size();
	private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

	void hear(String event) {
		heard.add(event);
	}

	/** A transfer listener that tells this what it hears. */
	TechLogHandler listener() {
		return new TechLogHandler() {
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
		};
	}

	/** The next thing a listener heard, or null after 10 s. */
	String next() throws InterruptedException {
		return heard.poll(10, TimeUnit.SECONDS);
	}

	/** The first request of this class the BTS got since this was made, waiting up to 10 s for it. */
	<T extends BtsMessage> T request(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			List<BtsMessage> requests = bts.getRequests();
			for (BtsMessage message : requests.subList(requestsBefore, requests.size())) {
				if (type.isInstance(message)) {
					return type.cast(message);
				}
			}
			Thread.sleep(10);
		}
		return null;
	}

	/** A value a request carries to the BTS. */
	static Object value(Object message, String name) throws Exception {
		for (Class<?> type = message.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(message);
			} catch (NoSuchFieldException e) {
				// declared higher up
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** A file in the BTS's file store. */
	File storeFile(String path, String content) throws Exception {
		File file = new File(bts.getFileStore(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}
}
