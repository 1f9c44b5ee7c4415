/*
 * Checks the licence scenarios: each test queues the BTS replies for one request class (none for a
 * silent BTS), starts a scenario on a new StandIn, reads the listener's events and inspects the
 * fields of the request sent. Keys, labels and local files given to the scenarios reach the
 * requests, and the licence or path is echoed in the events.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.message.LicenceRequest;
import com.nokia.em.bts.coreasset.message.LicenceRequestMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import java.io.File;
import org.junit.Test;

public class LicenceScenariosTest {

	@Test
	public void licenceKeyReachesTheBtsAndTheMaskedAnswerEndsInTheGeneralStatus() throws Exception {
		StandIn standIn = new StandIn();
		// An empty error code message; the key sent is also echoed in the status event.
		standIn.bts.reply(LicenceRequestMessage.class, "<ErrorCodeMessage/>");
		standIn.scenarios.startLicenceScenario(standIn.listener(), "KEY-0001").start();
		// ErrorCodeMessage reads its code through masked (empty) tag names: -1, which the scenario reports as 5
		assertEquals("status KEY-0001 5", standIn.next());
		assertEquals("KEY-0001", StandIn.value(standIn.request(LicenceRequestMessage.class), "licenceKey"));
	}

	@Test
	public void licenceListRequestCarriesTheLabelAndTheMaskedAnswerEndsInError5() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(LicenceRequest.class, "<LicenceMessage/>");
		standIn.scenarios.updateLicenceScenario(standIn.listener(), "label-9").start();
		// LicenceMessage reads its type through masked (empty) tag names: -1, reported as 5
		assertEquals("error 5", standIn.next());
		LicenceRequest request = standIn.request(LicenceRequest.class);
		assertEquals("label-9", StandIn.value(request, "label"));
		// No deadline is given to updateLicenceScenario, and the request carries -1.
		assertEquals(-1L, StandIn.value(request, "deadline"));
	}

	@Test
	public void licenceFileIsOfferedAndTheMaskedResultEndsInTheGeneralStatus() throws Exception {
		StandIn standIn = new StandIn();
		// The first reply accepts the offer, heard as started with the path; the second carries
		// the result.
		standIn.bts.reply(ScenarioRequestMessage.class, "<ResponseMessage status=\"0\"/>", "<ResultCodeMessage/>");
		String path = StandIn.localFile("licence.xml").getPath();
		standIn.scenarios.stopLicenceScenario(standIn.listener(), path).start();
		assertEquals("started " + path, standIn.next());
		// ResultCodeMessage reads its code through masked (empty) tag names: -1, reported as 5
		assertEquals("status " + path + " 5", standIn.next());
		FileTransferInfo info = (FileTransferInfo) StandIn.value(standIn.request(ScenarioRequestMessage.class), "transferInfo");
		// The transfer info names only the file, not its folder.
		assertEquals("licence.xml", info.getFileName());
	}

	@Test
	public void frequencyDifferenceFileIsOfferedAndStopEndsTheWaitOnASilentBts() throws Exception {
		StandIn standIn = new StandIn();
		// No replies: the offer is never answered.
		standIn.bts.reply(ScenarioRequestMessage.class);
		File file = StandIn.localFile("frequencies.dat");
		// The file is given through a supplier instead of a path, and the listener comes second.
		Scenario scenario = standIn.scenarios.startLicenceScenario(() -> file, standIn.listener());
		scenario.start();
		FileTransferInfo info = (FileTransferInfo) StandIn.value(standIn.request(ScenarioRequestMessage.class), "transferInfo");
		assertEquals("frequencies.dat", info.getFileName());
		// Stopping while the BTS is silent is reported to the listener as error 28.
		scenario.stop();
		assertEquals("error 28", standIn.next());
	}
}
