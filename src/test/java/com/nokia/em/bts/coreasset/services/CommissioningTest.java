/*
 * Exercises the FileCommissioner and the commissioning scenario against the StandInBts behind a
 * connection made for each test instance. Replies are queued per request class, often an
 * acknowledging ResponseMessage followed by the payload, and the listener's calls are read back
 * from a Heard in order. The tests then inspect the BTS id stored on the connection, the transfer
 * info the commissioner keeps, and the requests the BTS recorded.
 */
package com.nokia.em.bts.coreasset.services;

import static com.nokia.em.bts.coreasset.Heard.field;
import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.commissioning.CommissioningListener;
import com.nokia.em.bts.coreasset.commissioning.FileCommissioner;
import com.nokia.em.bts.coreasset.message.TransferRequest;
import com.nokia.em.bts.coreasset.scenario.DefaultScenarioFactory;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.StandInBts;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;
import com.nokia.em.bts.rp.master.message.BtsInfoRequest;
import com.nokia.em.bts.rp.master.message.FileAckMessage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class CommissioningTest {
	/**
	 * Three format slots: the BTS id, then the names of the two offered files, both on the same
	 * host.
	 */
	private static final String BTS_INFO = "<BtsIdResponse btsId=\"%d\"><FileTransferInfo path=\"%s\" host=\"10.0.0.9\"/>"
			+ "<FileTransferInfo path=\"%s\" host=\"10.0.0.9\"/></BtsIdResponse>";
	/**
	 * JUnit creates a new instance for each test method, so every test gets its own connection and
	 * BTS, and queued replies and recorded requests stay within one test.
	 */
	private final BTSConnectionImpl connection = (BTSConnectionImpl) CoreAssetFactory.createConnection();
	private final StandInBts bts = connection.getBts();

	@Test
	public void btsInfoGivesTheBtsIdAndItsFiles() throws Exception {
		bts.reply(BtsInfoRequest.class, "<ResponseMessage status=\"0\"/>", String.format(BTS_INFO, 17, "site.xml", "plan.xml"));
		Heard heard = new Heard();
		FileCommissioner commissioner = CoreAssetFactory.createCommissioning(connection);
		commissioner.queryBtsInfo(heard.listener(CommissioningListener.class));
		assertEquals("onBtsInfoReceived", heard.next().split(" ")[0]);
		List<String> names = new ArrayList<>();
		// The listener's first argument is the list of FileTransferInfo entries, expected in the
		// order the reply lists them.
		for (Object info : (List<?>) heard.arg(0)) {
			names.add(((FileTransferInfo) info).getFileName());
		}
		assertEquals(List.of("site.xml", "plan.xml"), names);
		// The id from the reply (17) is stored on the connection itself.
		assertEquals(17, connection.getBTSId());
		// The commissioner keeps the first offered file, and the reply's host is copied into the
		// factory's file-transfer configuration.
		assertEquals("site.xml", commissioner.getTransferInfo().getFileName());
		assertEquals("10.0.0.9", DefaultScenarioFactory.getFileTransferConfigCopy().getHost());
	}

	@Test
	public void fileIsOfferedToTheBtsAndItsStatusReadThroughMaskedNames() throws Exception {
		File file = new File(Files.createTempDirectory("commissioning").toFile(), "commissioning.xml");
		Files.writeString(file.toPath(), "<plan/>");
		// the status reply's element names are masked (empty): it parses to status -1, not 36
		bts.reply(TransferRequest.class, "<ResponseMessage status=\"0\"/>", "<AssetStatusMessage><status>ok</status></AssetStatusMessage>");
		// This Heard is given the bts so that heard.request can fetch what was sent to it.
		Heard heard = new Heard(bts);
		CoreAssetFactory.createCommissioning(connection).commissionFile(heard.listener(CommissioningListener.class),
				new FileTransferListener(), file);
		// The transfer acknowledgement with status 0 is accepted, but the status reply that
		// follows ends in onTransferError with 301.
		assertEquals("onTransferError 301", heard.next());
		FileTransferInfo sent = (FileTransferInfo) field(heard.request(TransferRequest.class), "transferInfo");
		assertEquals(file.getAbsolutePath(), sent.getPath());
		assertEquals("commissioning.xml", sent.getFileName());
		assertEquals("127.0.0.1", sent.getHost());
		assertEquals(false, field(heard.request(TransferRequest.class), "overwrite"));
	}

	@Test
	public void commissioningFetchesTheFilesTheBtsOffersAndAcknowledgesThem() throws Exception {
		// Files placed in the BTS's file store under the names listed in BTS_INFO are the ones the
		// scenario fetches.
		Files.writeString(new File(bts.getFileStore(), "cell.xml").toPath(), "cells");
		Files.writeString(new File(bts.getFileStore(), "radio.xml").toPath(), "radios");
		bts.reply(BtsInfoRequest.class, "<ResponseMessage status=\"1\"/>", String.format(BTS_INFO, 23, "cell.xml", "radio.xml"));
		Heard heard = new Heard();
		CoreAssetFactory.getScenario(connection).startCommissioning(
				heard.listener(com.nokia.em.bts.coreasset.scenario.commissioning.CommissioningListener.class)).start();
		Set<String> events = new HashSet<>();
		Set<String> contents = new HashSet<>();
		// Five events are expected: a start and a receive for each of the two files, plus one
		// completion. They are gathered into sets so the order between the files does not matter.
		for (int i = 0; i < 5; i++) {
			String event = heard.next();
			if (event.startsWith("fileReceived")) {
				// fileReceived passes the local path of the fetched copy first and the file name
				// second; reading the copy proves the content arrived.
				contents.add(Files.readString(new File((String) heard.arg(0)).toPath()));
				event = "fileReceived " + heard.arg(1);
			}
			events.add(event);
		}
		assertEquals(Set.of("fileStarted cell.xml", "fileStarted radio.xml", "fileReceived cell.xml", "fileReceived radio.xml",
				"commissioningCompleted"), events);
		assertEquals(Set.of("cells", "radios"), contents);
		assertEquals(23, connection.getBTSId());
		List<Object> acked = new ArrayList<>();
		// Each FileAckMessage the BTS recorded carries the acknowledged name as the first entry of
		// its files array. Unlike the events, the acknowledgements are compared in the offered
		// order.
		for (Object sent : bts.getRequests()) {
			if (sent instanceof FileAckMessage) {
				acked.add(((String[]) field(sent, "files"))[0]);
			}
		}
		assertEquals(List.of("cell.xml", "radio.xml"), acked);
	}
}
