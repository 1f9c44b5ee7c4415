/*
 * Runs the file operation scenarios against the BTS of a new StandIn per test. Files are placed in
 * the BTS file store, replies listing offered files are queued for the CommandMessage, and the
 * test reads the listener's events in order and checks the requests sent. An offered file with
 * type and group is fetched and reported saved before processed; one without them is only
 * processed. Each listing ends in completed, and a file missing from the store is reported failed
 * while the run goes on.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.message.CommandMessage;
import com.nokia.em.bts.rp.master.message.FileListConfirmMessage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class FileOperationScenariosTest {

	/** A file the BTS offers; one without type and group is skipped. */
	private static String offered(String path, boolean fetched) {
		// For example offered("files/a.log", true) gives <FileTransferInfo path="files/a.log"
		// type="log" group="syslog"/>, and with false the element carries the path alone.
		return "<FileTransferInfo path=\"" + path + "\"" + (fetched ? " type=\"log\" group=\"syslog\"" : "") + "/>";
	}

	@Test
	public void listedFilesAreFetchedReportedAndConfirmed() throws Exception {
		StandIn standIn = new StandIn();
		standIn.storeFile("files/a.log", "content a");
		// The reply to the CommandMessage lists one offered file with type and group, so it is
		// fetched from the store.
		standIn.bts.reply(CommandMessage.class, "<ResultMessage resultCode=\"36\">" + offered("files/a.log", true) + "</ResultMessage>");
		standIn.scenarios.startFileOperationScenario(standIn.listener(), 7, 5000).start();
		assertEquals("saved files/a.log", standIn.next());
		assertEquals("processed files/a.log", standIn.next());
		assertEquals("completed", standIn.next());
		// The BTS id 7 given to the scenario is carried in the CommandMessage.
		assertEquals(7, StandIn.value(standIn.request(CommandMessage.class), "btsId"));
		// After the file is handled, a FileListConfirmMessage lists the offered path.
		assertEquals(Arrays.asList("files/a.log"), StandIn.value(standIn.request(FileListConfirmMessage.class), "files"));
	}

	@Test
	public void aMissingFileThenAGoodOneAreEachReportedUnderTheirOwnName() throws Exception {
		StandIn standIn = new StandIn();
		// Only b.log is in the store, so fetching gone.log fails.
		standIn.storeFile("files/b.log", "content b");
		standIn.bts.reply(CommandMessage.class, "<ResultMessage resultCode=\"36\">" + offered("files/gone.log", true)
				+ offered("files/b.log", true) + "</ResultMessage>");
		File folder = Files.createTempDirectory("fetched").toFile();
		standIn.scenarios.startFileOperationScenario(standIn.listener(), "b.log", folder).start();
		// onFileFailed(localPath, path) prints both names, here both the offered path; the next
		// file is still fetched.
		assertEquals("failed files/gone.log files/gone.log", standIn.next());
		assertEquals("saved files/b.log", standIn.next());
		assertEquals("processed files/b.log", standIn.next());
		assertEquals("completed", standIn.next());
		// The fetched file is written into the given folder under the requested name, with its
		// content unchanged.
		assertEquals("content b", new String(Files.readAllBytes(new File(folder, "b.log").toPath()), "UTF-8"));
		CommandMessage request = standIn.request(CommandMessage.class);
		assertEquals("b.log", StandIn.value(request, "fileName"));
		// This overload takes no BTS id, yet the request carries 121.
		assertEquals(121, StandIn.value(request, "btsId"));
	}

	@Test
	public void fileSendEndsInTheExceptionStatusOnTheEmptiedCopyFolderKey() throws Exception {
		StandIn standIn = new StandIn();
		String path = StandIn.localFile("upload.bin").getPath();
		// reportStatus prints code, detail and text separated by spaces, so the trailing space in
		// the expected event is an empty text.
		standIn.scenarios.startFileOperationScenario(standIn.listener(), 3, path).start();
		// the folder of the local copy is read from a system property whose key is an emptied literal: the lookup throws
		assertEquals("status 30 -1 ", standIn.next());
	}

	@Test
	public void fileListAsksForEachNamedFile() throws Exception {
		StandIn standIn = new StandIn();
		// Offers without type and group: each file is processed but never saved.
		standIn.bts.reply(CommandMessage.class, "<ResultMessage resultCode=\"36\">" + offered("files/x.log", false) + "</ResultMessage>");
		standIn.bts.reply(CommandMessage.class, "<ResultMessage resultCode=\"36\">" + offered("files/y.log", false) + "</ResultMessage>");
		// One CommandMessage per name, in list order; the first listing completes before the
		// second file is processed.
		standIn.scenarios.startFileOperationScenario(standIn.listener(), Arrays.asList("x.log", "y.log")).start();
		assertEquals("processed files/x.log", standIn.next());
		assertEquals("completed", standIn.next());
		assertEquals("processed files/y.log", standIn.next());
		assertEquals("completed", standIn.next());
		List<CommandMessage> requests = standIn.requests(CommandMessage.class);
		assertEquals("x.log", StandIn.value(requests.get(0), "fileName"));
		assertEquals("y.log", StandIn.value(requests.get(1), "fileName"));
	}

	@Test
	public void fileRangeAsksForEachIndex() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(CommandMessage.class, "<ResultMessage resultCode=\"36\">" + offered("files/2.log", false) + "</ResultMessage>");
		standIn.bts.reply(CommandMessage.class, "<ResultMessage resultCode=\"36\">" + offered("files/3.log", false) + "</ResultMessage>");
		// The range 2 to 3 includes both ends: two requests, with fileIndex 2 and 3, each with BTS
		// id 5.
		standIn.scenarios.startFileScenario(standIn.listener(), 5, 2L, 3L).start();
		assertEquals("processed files/2.log", standIn.next());
		assertEquals("completed", standIn.next());
		assertEquals("processed files/3.log", standIn.next());
		assertEquals("completed", standIn.next());
		List<CommandMessage> requests = standIn.requests(CommandMessage.class);
		assertEquals(2, StandIn.value(requests.get(0), "fileIndex"));
		assertEquals(3, StandIn.value(requests.get(1), "fileIndex"));
		assertEquals(5, StandIn.value(requests.get(1), "btsId"));
	}
}
