package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.message.LicenceRequest;
import com.nokia.em.bts.coreasset.message.LicenceRequestMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.licencemanagement.LicenceList;
import com.nokia.em.bts.coreasset.scenario.licencemanagement.LicenceStatusCallback;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class LicenceScenariosTest {

	private static LicenceStatusCallback callback(StandIn standIn) {
		return new LicenceStatusCallback() {
			public void onStarted(String licence) {
				standIn.hear("started " + licence);
			}

			public void onSucceeded(String licence) {
				standIn.hear("succeeded " + licence);
			}

			public void onRejected(String licence) {
				standIn.hear("rejected " + licence);
			}

			public void onStatus(String licence, int status) {
				standIn.hear("status " + licence + " " + status);
			}

			public void onLicences(LicenceList[] licences) {
				standIn.hear("licences " + licences.length);
			}

			public void onError(int error) {
				standIn.hear("error " + error);
			}
		};
	}

	private static File localFile(String name) throws Exception {
		File file = new File(Files.createTempDirectory("licence").toFile(), name);
		Files.write(file.toPath(), "content".getBytes("UTF-8"));
		return file;
	}

	@Test
	public void licenceKeyReachesTheBtsAndTheMaskedAnswerEndsInTheGeneralStatus() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(LicenceRequestMessage.class, "<ErrorCodeMessage/>");
		standIn.scenarios.startLicenceScenario(callback(standIn), "KEY-0001").start();
		// ErrorCodeMessage reads its code through masked (empty) tag names: -1, which the scenario reports as 5
		assertEquals("status KEY-0001 5", standIn.next());
		assertEquals("KEY-0001", StandIn.value(standIn.request(LicenceRequestMessage.class), "licenceKey"));
	}

	@Test
	public void licenceListRequestCarriesTheLabelAndTheMaskedAnswerEndsInError5() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(LicenceRequest.class, "<LicenceMessage/>");
		standIn.scenarios.updateLicenceScenario(callback(standIn), "label-9").start();
		// LicenceMessage reads its type through masked (empty) tag names: -1, reported as 5
		assertEquals("error 5", standIn.next());
		LicenceRequest request = standIn.request(LicenceRequest.class);
		assertEquals("label-9", StandIn.value(request, "label"));
		assertEquals(-1L, StandIn.value(request, "deadline"));
	}

	@Test
	public void licenceFileIsOfferedAndTheMaskedResultEndsInTheGeneralStatus() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(ScenarioRequestMessage.class, "<ResponseMessage status=\"0\"/>", "<ResultCodeMessage/>");
		String path = localFile("licence.xml").getPath();
		standIn.scenarios.stopLicenceScenario(callback(standIn), path).start();
		assertEquals("started " + path, standIn.next());
		// ResultCodeMessage reads its code through masked (empty) tag names: -1, reported as 5
		assertEquals("status " + path + " 5", standIn.next());
		FileTransferInfo info = (FileTransferInfo) StandIn.value(standIn.request(ScenarioRequestMessage.class), "transferInfo");
		assertEquals("licence.xml", info.getFileName());
	}

	@Test
	public void frequencyDifferenceFileIsOfferedAndStopEndsTheWaitOnASilentBts() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(ScenarioRequestMessage.class);
		File file = localFile("frequencies.dat");
		Scenario scenario = standIn.scenarios.startLicenceScenario(() -> file, standIn.listener());
		scenario.start();
		FileTransferInfo info = (FileTransferInfo) StandIn.value(standIn.request(ScenarioRequestMessage.class), "transferInfo");
		assertEquals("frequencies.dat", info.getFileName());
		scenario.stop();
		assertEquals("error 28", standIn.next());
	}
}
