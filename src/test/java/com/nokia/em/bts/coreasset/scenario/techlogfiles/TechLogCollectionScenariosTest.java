/*
 * Runs the tech log collection scenarios on a new StandIn per test. Files go into the BTS file
 * store, replies are queued for the start request and the file listings, and a LogCollector from
 * collector() reports each collected group as one text event among the listener events. The tests
 * check the event order, which files are fetched or reported failed, how a zip file is collected
 * depending on the filter's answer, and the fields of the start request.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.message.CommandMessage;
import com.nokia.em.bts.coreasset.message.ScenarioStartMessage;
import com.nokia.em.bts.coreasset.message.TechLogFilesRequest;
import com.nokia.em.bts.rp.master.message.BtsMessage2;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

public class TechLogCollectionScenariosTest {

	/**
	 * Builds one event from the target and the group's display name, then one name=content item
	 * per child file; a child that cannot be read adds name? instead.
	 */
	private static LogCollector collector(StandIn standIn) {
		return (target, group) -> {
			StringBuilder files = new StringBuilder();
			for (File file : group.getChildren()) {
				try {
					files.append(' ').append(file.getName()).append('=').append(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
				} catch (Exception e) {
					files.append(' ').append(file.getName()).append('?');
				}
			}
			// For target logdir and a group a.txt holding a.txt with log a, the event is collect
			// logdir a.txt a.txt=log a.
			standIn.hear("collect " + target + " " + group.getDisplayName() + files);
		};
	}

	private static String file(String path) {
		// Offers a file by path alone, without type or group.
		return "<FileTransferInfo path=\"" + path + "\"/>";
	}

	@Test
	public void techLogFilesAreFetchedCollectedAndCountedAndAMissingOneReportedOnce() throws Exception {
		StandIn standIn = new StandIn();
		standIn.storeFile("tl/a.txt", "log a");
		// The start request is accepted, a CommandMessage lists gone.txt, and a BtsMessage2 lists
		// a.txt as the last file.
		standIn.bts.reply(TechLogFilesRequest.class, "<ResponseMessage status=\"0\"/>");
		standIn.bts.reply(CommandMessage.class, "<ResultMessage resultCode=\"36\">" + file("tl/gone.txt") + "</ResultMessage>");
		standIn.bts.reply(BtsMessage2.class, "<ResultMessage resultCode=\"36\" last=\"true\">" + file("tl/a.txt") + "</ResultMessage>");
		// A second BtsMessage2 is queued with no reply text.
		standIn.bts.reply(BtsMessage2.class);
		List<String> files = Arrays.asList("a.txt", "gone.txt");
		// Here the fourth argument, dev1, becomes the request name and the third, logdir, the
		// collect target.
		standIn.scenarios.startHwScenario(collector(standIn), standIn.listener(), "logdir", "dev1", false, files).start();
		assertEquals("started", standIn.next());
		// gone.txt is not in the store: its failure is reported once, and only a.txt is counted in
		// saved 1.
		assertEquals("failed tl/gone.txt", standIn.next());
		// The size 5 is the byte length of log a.
		assertEquals("file tl/a.txt 5", standIn.next());
		assertEquals("collect logdir a.txt a.txt=log a", standIn.next());
		assertEquals("saved 1", standIn.next());
		TechLogFilesRequest request = standIn.request(TechLogFilesRequest.class);
		assertEquals("dev1", StandIn.value(request, "name"));
		assertEquals(files, StandIn.value(request, "fileNames"));
		// The follow-up BtsMessage2 request carries code 37.
		assertEquals(37, StandIn.value(standIn.request(BtsMessage2.class), "code"));
	}

	@Test
	public void fileCollectorFetchesTheOfferedFileIntoTheLogStore() throws Exception {
		StandIn standIn = new StandIn();
		standIn.storeFile("tl/b.txt", "log b");
		standIn.bts.reply(TechLogFilesRequest.class, "<ResponseMessage status=\"0\"/>");
		// The fileName and fileSize attributes of this reply give the first event, file b.txt 5,
		// heard even before started.
		standIn.bts.reply(CommandMessage.class,
				"<ResultMessage resultCode=\"36\" fileName=\"b.txt\" fileSize=\"5\" last=\"true\">" + file("tl/b.txt") + "</ResultMessage>");
		List<String> files = Arrays.asList("b.txt");
		// With this overload the order is reversed: the third argument, collection, is the request
		// name and btsdir the collect target.
		standIn.scenarios.startHwScenario(collector(standIn), standIn.listener(), "collection", "btsdir", files, true).start();
		assertEquals("file b.txt 5", standIn.next());
		assertEquals("started", standIn.next());
		assertEquals("file tl/b.txt 5", standIn.next());
		assertEquals("collect btsdir b.txt b.txt=log b", standIn.next());
		assertEquals("saved 1", standIn.next());
		TechLogFilesRequest request = standIn.request(TechLogFilesRequest.class);
		assertEquals("collection", StandIn.value(request, "name"));
		assertEquals(files, StandIn.value(request, "fileNames"));
	}

	@Test
	public void collectorHandsItsFilterTheZipFilesItFetches() throws Exception {
		StandIn standIn = new StandIn();
		// The store file is made empty and then overwritten with a one-entry zip, so its size is
		// read back with zip.length().
		File zip = standIn.storeFile("tl/logs.zip", "");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("inner.txt"));
			out.write("inner log".getBytes("UTF-8"));
		}
		standIn.bts.reply(ScenarioStartMessage.class, "<ResponseMessage status=\"0\"/>");
		standIn.bts.reply(CommandMessage.class, "<ResultMessage resultCode=\"36\" last=\"true\">" + file("tl/logs.zip") + "</ResultMessage>");
		List<String> pending = Arrays.asList("m1");
		List<String> files = Arrays.asList("logs.zip");
		TechLogConfig config = new TechLogConfig(standIn.listener(), collector(standIn), "filtered", "cfgdir", pending, files, false);
		// The filter records what it is given and accepts the file; it receives the name in upper
		// case, LOGS.ZIP, with BTS id 0.
		standIn.scenarios.startTechLogScenario(config, (name, btsId) -> {
			standIn.hear("filter " + name + " " + btsId);
			return true;
		}).start();
		assertEquals("started", standIn.next());
		assertEquals("file tl/logs.zip " + zip.length(), standIn.next());
		assertEquals("filter LOGS.ZIP 0", standIn.next());
		// an accepted zip file is not unpacked
		assertEquals("collect cfgdir logs.zip", standIn.next());
		assertEquals("saved 1", standIn.next());
		ScenarioStartMessage request = standIn.request(ScenarioStartMessage.class);
		assertEquals("filtered", StandIn.value(request, "name"));
		// The pending messages and file names from the config are sent unchanged.
		assertEquals(pending, StandIn.value(request, "pendingMessages"));
		assertEquals(files, StandIn.value(request, "fileNames"));
	}

	@Test
	public void collectorUnpacksAZipWhoseEntriesLieInFolders() throws Exception {
		StandIn standIn = new StandIn();
		File zip = standIn.storeFile("tl/logs.zip", "");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A folder entry, then a file inside that folder.
			out.putNextEntry(new ZipEntry("sub/"));
			out.putNextEntry(new ZipEntry("sub/inner.txt"));
			out.write("inner log".getBytes("UTF-8"));
		}
		standIn.bts.reply(ScenarioStartMessage.class, "<ResponseMessage status=\"0\"/>");
		standIn.bts.reply(CommandMessage.class, "<ResultMessage resultCode=\"36\" last=\"true\">" + file("tl/logs.zip") + "</ResultMessage>");
		TechLogConfig config = new TechLogConfig(standIn.listener(), collector(standIn), "unpacked", "cfgdir", Arrays.asList("m1"),
				Arrays.asList("logs.zip"), false);
		// This filter refuses every file, and the zip is then unpacked: File.getName lists its
		// child as inner.txt, without the sub folder.
		standIn.scenarios.startTechLogScenario(config, (name, btsId) -> false).start();
		assertEquals("started", standIn.next());
		assertEquals("file tl/logs.zip " + zip.length(), standIn.next());
		assertEquals("collect cfgdir logs.zip inner.txt=inner log", standIn.next());
		assertEquals("saved 1", standIn.next());
	}
}
