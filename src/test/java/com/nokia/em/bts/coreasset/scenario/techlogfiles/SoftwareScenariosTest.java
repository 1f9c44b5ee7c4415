/*
 * Checks the software and antenna file scenarios on a new StandIn per test: replies for the
 * transfer or request message are queued in the order the scenario reads them, and the listener's
 * events are read in order. The push and progress tests follow a run from acceptance through
 * progress to the end status; the antenna test sees a refusal; one test stops a push right after
 * its start. The request fields show the overwrite flag and the offered file name.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage2;
import com.nokia.em.bts.coreasset.message.TransferRequest;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import java.io.File;
import org.junit.Test;

public class SoftwareScenariosTest {

	@Test
	public void softwarePushOffersTheFileAndReportsProgressAndTheMaskedEndStatus() throws Exception {
		StandIn standIn = new StandIn();
		// Three replies in order: acceptance, then a progress message, then the end status.
		standIn.bts.reply(TransferRequest.class, "<ResponseMessage status=\"0\"/>", "<CoreAssetFloatMessage/>",
				"<AssetStatusMessage/>");
		File file = StandIn.localFile("package.bin");
		// One recording listener serves both listener parameters; the last argument, false,
		// reaches the request's overwrite field.
		standIn.scenarios.startFileScenario(standIn.listener(), standIn.listener(), file, false).start();
		assertEquals("started", standIn.next());
		// the progress value, the end status and its name are read through masked (empty) tag names: defaults
		assertEquals("progress 0.0", standIn.next());
		assertEquals("stored -1", standIn.next());
		// failed() prints the reason as given, so a reason that stays null reads null.
		assertEquals("failed 301 null", standIn.next());
		TransferRequest request = standIn.request(TransferRequest.class);
		assertEquals(false, StandIn.value(request, "overwrite"));
		assertEquals("package.bin", ((FileTransferInfo) StandIn.value(request, "transferInfo")).getFileName());
	}

	@Test
	public void antennaFileIsOfferedToOverwriteAndTheRefusalReported() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(TransferRequest.class, "<ResponseMessage status=\"2\" errorCode=\"44\"/>");
		// This overload takes no overwrite flag and the request carries true; the refusal's
		// errorCode 44 reaches rejected.
		standIn.scenarios.startFileScenario(standIn.listener(), StandIn.localFile("antenna.xml")).start();
		assertEquals("rejected 44", standIn.next());
		TransferRequest request = standIn.request(TransferRequest.class);
		assertEquals(true, StandIn.value(request, "overwrite"));
		assertEquals("antenna.xml", ((FileTransferInfo) StandIn.value(request, "transferInfo")).getFileName());
	}

	@Test
	public void softwarePushStoppedRightAfterItsStartIsCancelled() throws Exception {
		StandIn standIn = new StandIn();
		// No reply is queued; stop() right after start() returns true.
		Scenario scenario = standIn.scenarios.startFileScenario(standIn.listener(), standIn.listener(), StandIn.localFile("package.bin"), false);
		scenario.start();
		assertTrue(scenario.stop());
	}

	@Test
	public void softwareFileListEndsOnTheMaskedTransferOffer() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(ScenarioRequestMessage2.class, "<CoreAssetFileTransferMessage/>");
		standIn.scenarios.updateTransferScenario(standIn.listener()).start();
		// the offer is read through masked (empty) tag names: it stays disabled and names no file
		assertEquals("finished null", standIn.next());
		assertNotNull(standIn.request(ScenarioRequestMessage2.class));
	}

	@Test
	public void softwareProgressIsFollowedToTheEndStatus() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(ScenarioRequestMessage2.class, "<CoreAssetFloatMessage/>", "<AssetStatusMessage/>");
		standIn.scenarios.startSoftwareScenario(standIn.listener()).start();
		// progress and status are read through masked (empty) tag names: defaults
		assertEquals("progress 0", standIn.next());
		assertEquals("error -1", standIn.next());
		assertNotNull(standIn.request(ScenarioRequestMessage2.class));
	}
}
