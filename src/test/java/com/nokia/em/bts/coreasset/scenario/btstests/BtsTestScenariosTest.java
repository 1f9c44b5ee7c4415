/*
 * Each bts-test scenario form is run against a BtsTestBench, and the test then checks the
 * callbacks the bench heard and the requests the scenario sent. Before a scenario starts,
 * BTS.reply queues a reply list for a request class. The first entry answers the request, and the
 * later entries arrive as further messages for that run. Several reply() calls for one class
 * answer successive requests in order. bench.heard(n) gives the calls recorded since the bench was
 * made, up to the n-th. That is why later checks in a test count the entries that earlier checks
 * already read.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.field;
import static com.nokia.em.bts.coreasset.Heard.scenarios;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.message.CabinetTestRequest;
import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.ScenarioResultMessage;
import com.nokia.em.bts.coreasset.message.SetTestLevelRequest;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.btstests.rftest.ScenarioRecord;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.Test;

public class BtsTestScenariosTest {

	/**
	 * Steps answered with this reply go on to their later events in these tests. A resultCode of
	 * 58 instead makes the step report status 10 (see
	 * stepFailsOnNackRefusalCodeAndUnexpectedReply).
	 */
	private static final String ACCEPTED = "<CabinetTestResponse resultCode=\"34\"/>";

	/** The first step request the BTS got carries this name and these parameters. */
	private static void assertStepRequest(BtsTestBench bench, String name, String parameters) throws Exception {
		// Only the first CabinetTestRequest is checked, so any later step request of the same
		// class is left unchecked.
		CabinetTestRequest request = bench.sent.requests(CabinetTestRequest.class).get(0);
		assertEquals(name, field(request, "name"));
		assertEquals(parameters, field(request, "parameters"));
	}

	@Test
	public void vectorTestStartsReportsProgressAndAckAndSendsTheResultRequest() throws Exception {
		BtsTestBench bench = new BtsTestBench("vector");
		// The accepted reply, the progress message and the ack all follow the single
		// CabinetTestRequest. The ScenarioResultMessage that the scenario sends afterwards gets
		// its own reply.
		BTS.reply(CabinetTestRequest.class, ACCEPTED, "<TimerMessage progress=\"40\"/>", "<AckMessage result=\"3\"/>")
				.reply(ScenarioResultMessage.class, "<CoreAssetFileMessage/>");
		// 5 and the cell "cellA" form the step parameters, "vecArg" is the step name, and "Vec"
		// and 2 go into the result request. The value 60000 is not checked here.
		scenarios().startVectorScenario(bench, 5, new Vector<>(Arrays.asList("cellA")), "Vec", 2, 60000, "vecArg").start();

		// the file message's type is read through a masked tag: the code's default, -1
		assertEquals(Arrays.asList("started", "progress 40", "ack 3", "setError -1"), bench.heard(4));
		// The number and the cell names are joined with no separator: 5 + "cellA" gives "5cellA".
		assertStepRequest(bench, "vecArg", "5cellA");
		ScenarioResultMessage result = bench.sent.requests(ScenarioResultMessage.class).get(0);
		assertEquals("Vec", field(result, "name"));
		assertEquals(2, field(result, "slot"));
		// The result request reuses the step's reference number, which ties it to the same test
		// run.
		assertEquals(bench.sent.requests(CabinetTestRequest.class).get(0).getReferenceNumber(), result.getReferenceNumber());
	}

	@Test
	public void commandFormSendsTheCellsAndPowerAndTellsTheTestTypeItStarted() throws Exception {
		BtsTestBench bench = new BtsTestBench("command");
		// Only the accepting reply is scripted. No ack follows, so the scenario stays running
		// until the stop at the end.
		BTS.reply(CabinetTestRequest.class, ACCEPTED);
		Scenario scenario = scenarios().startBtsTestScenario(bench, "cells", 43);
		scenario.start();

		assertEquals(Arrays.asList("result 1"), bench.heard(1));
		// Each value is wrapped by its key on both sides: "configuredCells" + "cells" +
		// "configuredCells", then "powerSetPoint" + "43" + "powerSetPoint".
		assertStepRequest(bench, "command", "configuredCellscellsconfiguredCellspowerSetPoint43powerSetPoint");
		scenario.stop();
	}

	@Test
	public void initialisationSetsTheTestLevelAndFailsOnTheMaskedResultCode() throws Exception {
		BtsTestBench bench = new BtsTestBench("init");
		// Only the SetTestLevelRequest has a reply, and that reply decides the outcome of the
		// initialisation.
		BTS.reply(SetTestLevelRequest.class, "<ResultCodeMessage2/>");
		scenarios().startBtsTestScenario(bench, ScenarioController.TestLevel.OFF, "cell7").start();

		// ResultCodeMessage2 reads its code through a masked tag: -1, not 36, so the level is refused (37)
		assertEquals(Arrays.asList("initializingStarted", "initializingFailed 37"), bench.heard(2));
		// The level passed to the scenario, OFF, is carried in the request by its name.
		assertEquals("OFF", field(bench.sent.requests(SetTestLevelRequest.class).get(0), "testLevel"));
	}

	@Test
	public void cellTestOfAnUnregisteredCellSendsItsRequestAndEndsOnTheNack() throws Exception {
		BtsTestBench bench = new BtsTestBench("cell");
		// Nothing is scripted for this cell. The scenario sends a CancelMessage and reports result
		// 28.
		scenarios().startBtsTestScenario(bench, new BtsTestCell("cellTest", 9001, true)).start();

		assertEquals(Arrays.asList("result 28"), bench.heard(1));
		CancelMessage request = bench.sent.requests(CancelMessage.class).get(0);
		// The reference number given to the BtsTestCell is used as the reference of the cancel.
		assertEquals(9001, request.getReferenceNumber());
		assertEquals("cellTest", field(request, "name"));
	}

	@Test
	public void timedTestStartsPassesConfigItemAndAckThenRestoresTheTestLevel() throws Exception {
		BtsTestBench bench = new BtsTestBench("timed");
		// After acceptance, the config entry and then the ack arrive. Restoring the level then
		// sends a SetTestLevelRequest, which has a reply of its own.
		BTS.reply(CabinetTestRequest.class, ACCEPTED, "<ConfigEntry name=\"fan\" value=\"on\"/>", "<AckMessage result=\"2\"/>")
				.reply(SetTestLevelRequest.class, "<ResultCodeMessage2/>");
		scenarios().startBtsTestScenario(bench, 30L, "timed").start();

		// restoring the test level reads the masked ResultCodeMessage2 (-1, not 36): error 30
		assertEquals(Arrays.asList("scenarioStarted", "testingStarted", "configItem fan=on", "ack 2", "error 30"),
				bench.heard(5));
		// The level is restored to OFF after the ack.
		assertEquals("OFF", field(bench.sent.requests(SetTestLevelRequest.class).get(0), "testLevel"));
	}

	@Test
	public void timedTestFailsOnceItsCancelsRunOutAndRestoresTheTestLevel() throws Exception {
		BtsTestBench bench = new BtsTestBench("failing");
		// One CodedMessage follows acceptance. Each of the two cancels is then answered with a
		// CodedMessage too, and the test fails once both have been used.
		BTS.reply(CabinetTestRequest.class, ACCEPTED, "<CodedMessage/>")
				.reply(CancelMessage.class, "<CodedMessage/>").reply(CancelMessage.class, "<CodedMessage/>");
		scenarios().startBtsTestScenario(bench, 30L, "failing").start();

		// the coded reply's code is read through a masked tag: the code's default, -1
		assertEquals(Arrays.asList("scenarioStarted", "testingStarted", "testFailed -1"), bench.heard(3));
		// The test level is restored to OFF even though the test failed.
		assertEquals("OFF", field(bench.sent.requests(SetTestLevelRequest.class).get(0), "testLevel"));
		// Exactly two cancels are sent, one for each scripted answer.
		assertEquals(2, bench.sent.requests(CancelMessage.class).size());
	}

	@Test
	public void rfTestSessionSendsItsRecordsUnderTheCategoryName() throws Exception {
		BtsTestBench bench = new BtsTestBench("rf");
		BTS.reply(CabinetTestRequest.class, ACCEPTED);
		// The bench is passed both as the listener and as the session. Each record gives its name
		// and value.
		Scenario scenario = scenarios().startBtsTestScenario(bench, bench,
				Arrays.asList(new ScenarioRecord("band", 3), new ScenarioRecord("power", "high")));
		scenario.start();

		assertEquals(Arrays.asList("scenarioStatus rf 0 1"), bench.heard(1));
		// Each record becomes name + value + name: "band" + "3" + "band", then "power" + "high" +
		// "power".
		assertStepRequest(bench, "rf", "band3bandpowerhighpower");
		scenario.stop();
	}

	@Test
	public void directQueryHandsOnTheCellsTheCodeReads() throws Exception {
		BtsTestBench bench = new BtsTestBench("query");
		// The class is written out in full because ScenarioMessage is not imported in this file.
		BTS.reply(com.nokia.em.bts.coreasset.message.ScenarioMessage.class, "<BtsTestCellMessage/>");
		// The cast selects the overload that takes BtsDirectEvents.
		scenarios().startBtsTestScenario((BtsDirectEvents) bench).start();

		// the cells are read through masked tags: none
		assertEquals(Arrays.asList("cells 0"), bench.heard(1));
	}

	@Test
	public void namedStepReportsTheFirstAnswerAndSendsTheCancelWhenItsTimeoutPasses() throws Exception {
		BtsTestBench bench = new BtsTestBench("named");
		BTS.reply(CabinetTestRequest.class, ACCEPTED);
		// btsIndex 7, timeout 1 (the step's timer, in seconds), retries 11, intervals 4 and 5
		scenarios().startBtsTestScenario(bench, 7, 1, 11, 4L, 5L).start();

		// the cancel is answered with a NACK
		assertEquals(Arrays.asList("scenarioStatus  7 1", "stepStatus 7 68"), bench.heard(2));
		CabinetTestRequest request = bench.sent.requests(CabinetTestRequest.class).get(0);
		// The five numbers are joined in argument order: 7, 1, 11, 4 and 5 give "711145".
		assertEquals("711145", field(request, "parameters"));
		// The cancel carries the reference of the step it ends.
		assertEquals(request.getReferenceNumber(), bench.sent.requests(CancelMessage.class).get(0).getReferenceNumber());
	}

	@Test
	public void amplitudeAndStopFormsSendTheCancelWhenTheirTimeoutPasses() throws Exception {
		BtsTestBench bench = new BtsTestBench("amplitude");
		// There is one reply set for each of the two scenarios, taken in the order they send.
		BTS.reply(CabinetTestRequest.class, ACCEPTED).reply(CabinetTestRequest.class, ACCEPTED);
		// timeout 1 s, retries 30; each cancel is answered with a NACK
		Scenario amplitude = scenarios().startBtsTestScenario(bench, 8, 1, 30, 4L, 2.5f, 6L);
		Scenario stop = scenarios().stopBtsTestScenario(bench, 9, 1, 30, 4L, 5L);
		amplitude.start();
		stop.start();

		List<String> heard = bench.heard(4);
		// The two scenarios run side by side, so their status lines can come in either order. Only
		// their presence is checked.
		assertTrue(heard.toString(), heard.containsAll(Arrays.asList("stepStatus 8 68", "stepStatus 9 68")));
		amplitude.stop();
		stop.stop();
	}

	/**
	 * The timeout fails the test if stop() blocks instead of returning.
	 */
	@Test(timeout = 10000)
	public void stopReturnsBeforeTheStartAndAfterARefusedStart() throws Exception {
		BtsTestBench bench = new BtsTestBench("stop");
		// Stopping a scenario that was never started still returns, and it reports stepStatus 1
		// for index 4.
		scenarios().startBtsTestScenario((ScenarioControl) bench, 4, "d").stop();
		BTS.reply(CabinetTestRequest.class, "<CabinetTestResponse resultCode=\"58\"/>");
		Scenario refused = scenarios().startBtsTestScenario((ScenarioControl) bench, 6, "e");
		refused.start();
		// The refusal code 58 yields status 10, which is the second line heard.
		assertEquals("scenarioStatus  6 10", bench.heard(2).get(1));
		refused.stop();

		// Stopping the refused scenario adds stepStatus 1 for index 6.
		assertEquals(Arrays.asList("stepStatus 4 1", "scenarioStatus  6 10", "stepStatus 6 1"), bench.heard(3));
	}

	@Test
	public void genericStepSendsItsParameters() throws Exception {
		BtsTestBench bench = new BtsTestBench("generic");
		BTS.reply(CabinetTestRequest.class, ACCEPTED);
		Scenario scenario = scenarios().startBtsTestScenario(bench, bench, 5, "x", 1, 2);
		scenario.start();

		assertEquals(Arrays.asList("scenarioStatus generic 5 1"), bench.heard(1));
		// Each argument is wrapped by its key: objectId5objectId, valuexvalue, param11param1, then
		// param22param2.
		assertStepRequest(bench, "generic", "objectId5objectIdvaluexvalueparam11param1param22param2");
		scenario.stop();
	}

	@Test
	public void stepFailsOnNackRefusalCodeAndUnexpectedReply() throws Exception {
		BtsTestBench bench = new BtsTestBench("errors");
		// The three reply sets answer the three scenarios below in order: a NACK, a refusal with
		// code 58, and a reply this step does not expect.
		BTS.reply(CabinetTestRequest.class, "<NackMessage errorCode=\"1\"/>")
				.reply(CabinetTestRequest.class, "<CabinetTestResponse resultCode=\"58\"/>")
				.reply(CabinetTestRequest.class, "<ResponseMessage status=\"0\"/>");

		scenarios().startBtsTestScenario((ScenarioControl) bench, 1, "a").start();
		// A NACK ends the step with status 68.
		assertEquals(Arrays.asList("scenarioStatus  1 68"), bench.heard(1));
		scenarios().startBtsTestScenario((ScenarioControl) bench, 2, "b").start();
		assertEquals("scenarioStatus  2 10", bench.heard(2).get(1));
		scenarios().startBtsTestScenario((ScenarioControl) bench, 3, "c").start();
		// The unexpected ResponseMessage is reported as error 28.
		assertEquals("error 28", bench.heard(3).get(2));
	}
}
