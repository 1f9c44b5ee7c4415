/*
 * Runs each tech-log overload of the scenario factory against a StandIn BTS. Replies are queued
 * per request class before start(), and the listener's events are then read in order through
 * next(). Afterwards the test fetches the request the scenario sent and reads its private fields
 * by name with StandIn.value. Each test therefore checks both what went out to the BTS and what
 * the listener reported.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ParameterSetRequest;
import com.nokia.em.bts.coreasset.message.ScenarioInfoRequest;
import com.nokia.em.bts.coreasset.message.ScenarioRequest6;
import com.nokia.em.bts.coreasset.message.StartScenarioRequest;
import com.nokia.em.bts.coreasset.message.StopScenarioRequest;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class TechLogRequestScenariosTest {

	@Test
	public void techLogParametersReachTheBtsAndTheMaskedResultCodeIsReported() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(ParameterSetRequest.class, "<ResultCodeMessage2><resultCode>OK</resultCode></ResultCodeMessage2>");
		// The map {5=9} should become the single parameter entry checked below, and "7651" and 3
		// the request's name and type.
		standIn.scenarios.startTechLogScenario(standIn.listener(), "7651", 3, Collections.singletonMap(5L, 9L)).start();
		// ResultCodeMessage2 reads its code through masked (empty) tag names: it stays at its default, -1
		assertEquals("error -1", standIn.next());
		ParameterSetRequest request = standIn.request(ParameterSetRequest.class);
		assertEquals("7651", StandIn.value(request, "name"));
		assertEquals("3", StandIn.value(request, "type"));
		// The parameters field is read as a raw list and its first element is cast to
		// ParameterValue, so a change of element type fails with a ClassCastException rather than
		// an assertion.
		ParameterValue parameter = (ParameterValue) ((List<?>) StandIn.value(request, "parameters")).get(0);
		assertEquals(5L, StandIn.value(parameter, "id"));
		assertEquals(9L, StandIn.value(parameter, "value"));
	}

	@Test
	public void techLogSizesAreReportedAndStopEndsTheWaitOnASilentBts() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(ScenarioInfoRequest.class,
				"<ScenarioInfoResponse resultCode=\"36\"><parameter id=\"4\" value=\"2048\"/></ScenarioInfoResponse>");
		// Ids 4 and 8 are requested but the reply carries only id 4, so the reported map is just
		// {4=2048}; the reply's resultCode 36 shows up in none of the events checked here.
		standIn.scenarios.startTechLogScenario(standIn.listener(), "7651", Arrays.asList(4, 8)).start();
		assertEquals("sizes {4=2048}", standIn.next());
		assertEquals("progress 100", standIn.next());
		ScenarioInfoRequest request = standIn.request(ScenarioInfoRequest.class);
		assertEquals("7651", StandIn.value(request, "name"));
		assertEquals(Arrays.asList(4, 8), StandIn.value(request, "ids"));

		// A second StandIn whose ScenarioInfoRequest reply has no text, so the update scenario
		// gets no answer and keeps waiting until stop().
		StandIn silent = new StandIn();
		silent.bts.reply(ScenarioInfoRequest.class);
		Scenario scenario = silent.scenarios.updateTechLogScenario(silent.listener(), "7652");
		scenario.start();
		// Checking that the request exists first means stop() is only called once the request has
		// gone out, so the error event comes from ending the wait.
		assertNotNull(silent.request(ScenarioInfoRequest.class));
		scenario.stop();
		assertEquals("error 28", silent.next());
	}

	@Test
	public void techLogFileStatusSendsTheFilesAndReportsTheBtsCode() throws Exception {
		StandIn standIn = new StandIn();
		// Two replies are queued separately for ScenarioRequest6: the first start below gets the
		// file message and the second start gets the refusal carrying errorCode 77.
		standIn.bts.reply(ScenarioRequest6.class, "<TechLogFileMessage><file><name>a</name></file></TechLogFileMessage>");
		standIn.bts.reply(ScenarioRequest6.class, "<ResponseMessage status=\"2\" errorCode=\"77\"/>");
		List<TechLogFileEntry> files = Arrays.asList(new TechLogFileEntry("a", 1));
		standIn.scenarios.startTechLogScenario(standIn.listener(), files).start();
		// the file entries are read through masked (empty) tag names: none is found
		assertEquals("event 28", standIn.next());
		// The files sent must equal the given list, entry by entry.
		assertEquals(files, StandIn.value(standIn.request(ScenarioRequest6.class), "files"));
		standIn.scenarios.startTechLogScenario(standIn.listener(), files).start();
		assertEquals("event 77", standIn.next());
	}

	@Test
	public void techLogStartReportsTheBtsResult() throws Exception {
		StandIn standIn = new StandIn();
		standIn.bts.reply(StartScenarioRequest.class, "<StartScenarioReply result=\"12\" status=\"3\"/>");
		// The cast selects the TechLogCollection overload, and the reply's result attribute 12,
		// not its status 3, is what reaches the listener.
		standIn.scenarios.startTechLogScenario((TechLogCollection) standIn.listener()).start();
		assertEquals("status 12", standIn.next());

		StandIn trs = new StandIn();
		trs.bts.reply(StartScenarioRequest.class, "<StartScenarioReply result=\"12\" status=\"3\"/>");
		// The same start goes through the factory for NodeType.TRS, and the request's target field
		// must record that node type.
		CoreAssetFactory.getScenarioForType(trs.connection, BtsMessage.NodeType.TRS).startTechLogScenario((TechLogCollection) trs.listener()).start();
		assertEquals("status 12", trs.next());
		assertEquals(BtsMessage.NodeType.TRS, StandIn.value(trs.request(StartScenarioRequest.class), "target"));
	}

	@Test
	public void readingsStreamForwardsReadingsUntilStopSendsTheStopRequest() throws Exception {
		StandIn standIn = new StandIn();
		// One reply call with two texts: the start reply, then a readings report that is forwarded
		// while the scenario is still running.
		standIn.bts.reply(StartScenarioRequest.class, "<StartScenarioReply result=\"1\" status=\"2\"/>",
				"<ReadingsReport><reading label=\"temperature\" value=\"41.5\"/></ReadingsReport>");
		// Casting to TechLogFileListener selects the readings overload, which reports result and
		// status as separate events before any reading.
		Scenario scenario = standIn.scenarios.startTechLogScenario((TechLogFileListener) standIn.listener());
		scenario.start();
		assertEquals("result 1", standIn.next());
		assertEquals("status 2", standIn.next());
		assertEquals("reading temperature=41.5", standIn.next());
		scenario.stop();
		StopScenarioRequest stop = standIn.request(StopScenarioRequest.class);
		// The stop request reuses the start request's reference number, and this assertion ties
		// the two together.
		assertEquals(standIn.request(StartScenarioRequest.class).getReferenceNumber(), stop.getReferenceNumber());
	}
}
