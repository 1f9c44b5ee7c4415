/*
 * Checks CoreAssetFactory scenarios against the BTS object behind an opened connection. Each test
 * queues an XML reply for a request class, starts a battery scenario and waits up to ten seconds
 * for the handler's outcome. It then inspects the recorded requests, reading private fields by
 * reflection. A last test loads every class under the library's root package.
 */
package com.nokia.em.bts.coreasset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.message.ExtendedResetMessage;
import com.nokia.em.bts.coreasset.message.ResetMessage;
import com.nokia.em.bts.coreasset.scenario.ScenarioOperations;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestHandler;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.StandInBts;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;

public class CoreAssetFactoryTest {

	@Test
	public void resetStartsFromTheEntryAndReportsTheBtsAnswer() throws Exception {
		BtsConnection connection = CoreAssetFactory.openConnection(null);
		((BTSConnectionImpl) connection).getBts().reply(ResetMessage.class, "<ResponseMessage status=\"0\"/>");
		// A CompletableFuture keeps only the first outcome, so a report after the first cannot
		// change the result.
		CompletableFuture<String> heard = new CompletableFuture<>();
		CoreAssetFactory.getScenario(connection).startBatteryScenario(new BtsTestHandler() {
			public void reportSuccess() {
				heard.complete("success");
			}

			public void reportResult(int code) {
				heard.complete("failure " + code);
			}

			public void reportStatus(int status) {
			}
		}).start();
		// Throws a TimeoutException and fails the test if no report arrives within ten seconds.
		assertEquals("success", heard.get(10, TimeUnit.SECONDS));
		List<BtsMessage> requests = ((BTSConnectionImpl) connection).getBts().getRequests();
		assertTrue(requests.get(requests.size() - 1) instanceof ResetMessage);
	}

	@Test
	public void indexedAndExtendedResetSendTheCallersValues() throws Exception {
		BtsConnection connection = CoreAssetFactory.openConnection(null);
		StandInBts bts = ((BTSConnectionImpl) connection).getBts();
		bts.reply(ResetMessage.class, "<ResponseMessage status=\"0\"/>");
		bts.reply(ExtendedResetMessage.class, "<ResponseMessage status=\"0\"/>");
		// Two replies are queued because two extended resets follow; each request consumes one.
		bts.reply(ExtendedResetMessage.class, "<ResponseMessage status=\"0\"/>");
		BlockingQueue<String> heard = new LinkedBlockingQueue<>();
		BtsTestHandler handler = new BtsTestHandler() {
			public void reportSuccess() {
				heard.add("success");
			}

			public void reportResult(int code) {
				heard.add("failure " + code);
			}

			public void reportStatus(int status) {
			}
		};
		ScenarioOperations scenarios = CoreAssetFactory.getScenario(connection);
		scenarios.startBatteryScenario(handler, 5).start();
		assertEquals("success", heard.poll(10, TimeUnit.SECONDS));
		scenarios.startBatteryScenario(handler, true, false, true, 3).start();
		assertEquals("success", heard.poll(10, TimeUnit.SECONDS));
		scenarios.startBatteryScenario(handler, false, true, false).start();
		assertEquals("success", heard.poll(10, TimeUnit.SECONDS));
		List<BtsMessage> requests = bts.getRequests();
		// The last three requests, in order, are the indexed reset and the two extended resets.
		// The index 5 must appear as the messageId field.
		assertEquals(5, field(requests.get(requests.size() - 3), ResetMessage.class, "messageId"));
		assertSent(requests.get(requests.size() - 2), true, false, true, 3);
		// The call without a level is expected to send -1 as the reset level.
		assertSent(requests.get(requests.size() - 1), false, true, false, -1);
	}

	@Test
	public void typedScenariosSendTheirOwnNodeType() throws Exception {
		Heard.scenarios();
		// Each node type gets its own reply and listener, so one type's outcome cannot satisfy
		// another's check.
		for (BtsMessage.NodeType type : BtsMessage.NodeType.values()) {
			Heard heard = new Heard();
			Heard.BTS.reply(ResetMessage.class, "<ResponseMessage status=\"0\"/>");
			CoreAssetFactory.getScenarioForType(Heard.CONNECTION, type).startBatteryScenario(heard.listener(BtsTestHandler.class)).start();
			assertEquals("reportSuccess", heard.next());
			assertEquals(type, Heard.field(heard.request(ResetMessage.class), "target"));
		}
	}

	/** The restart, clear-log and full-reset flags and the reset level an extended reset request holds. */
	private static void assertSent(BtsMessage request, Object... values) throws ReflectiveOperationException {
		// The order of the names matches the order of the values passed by the callers.
		String[] names = { "restart", "clearLog", "fullReset", "resetLevel" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], values[i], field(request, ExtendedResetMessage.class, names[i]));
		}
	}

	private static Object field(BtsMessage request, Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		// The request fields are private, so access is opened before they are read.
		field.setAccessible(true);
		return field.get(request);
	}

	@Test
	public void everyClassOfTheLibraryLoads() throws Exception {
		Path root = new File(CoreAssetFactory.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath();
		List<String> names;
		try (Stream<Path> files = Files.walk(root.resolve("com/nokia/em/bts"))) {
			// Turns each .class path into a class name; for example, a/b/C.class becomes a.b.C,
			// and a nested class keeps its $ suffix, which Class.forName accepts.
			names = files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class"))
					.map(f -> f.substring(0, f.length() - 6).replace(File.separatorChar, '.')).collect(Collectors.toList());
		}
		for (String name : names) {
			// Passing true runs each class's static initializer, so any failure to load or
			// initialize throws and fails the test.
			Class.forName(name, true, getClass().getClassLoader());
		}
		// Guards against the walk finding few or no classes, which would otherwise pass silently.
		assertTrue(names.size() > 500);
	}
}
