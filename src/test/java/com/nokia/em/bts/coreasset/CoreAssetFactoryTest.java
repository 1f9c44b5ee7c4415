package com.nokia.em.bts.coreasset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.message.ResetMessage;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestHandler;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;

public class CoreAssetFactoryTest {

	@Test
	public void resetStartsFromTheEntryAndReportsTheBtsAnswer() throws Exception {
		BtsConnection connection = CoreAssetFactory.openConnection(null);
		((BTSConnectionImpl) connection).getBts().reply(ResetMessage.class, "<ResponseMessage status=\"0\"/>");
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
		assertEquals("success", heard.get(10, TimeUnit.SECONDS));
		assertTrue(((BTSConnectionImpl) connection).getBts().getRequests().get(0) instanceof ResetMessage);
	}

	@Test
	public void everyClassOfTheLibraryLoads() throws Exception {
		Path root = new File(CoreAssetFactory.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath();
		List<String> names;
		try (Stream<Path> files = Files.walk(root.resolve("com/nokia/em/bts"))) {
			names = files.map(f -> root.relativize(f).toString()).filter(f -> f.endsWith(".class"))
					.map(f -> f.substring(0, f.length() - 6).replace(File.separatorChar, '.')).collect(Collectors.toList());
		}
		for (String name : names) {
			Class.forName(name, true, getClass().getClassLoader());
		}
		assertTrue(names.size() > 500);
	}
}
