/*
 * Cabinet test, remote self-test and SFP monitoring scenarios are run against a BtsTestBench with
 * scripted BTS replies, and each test checks the callbacks heard and the requests sent. The
 * cabinet tests first write a file into the file store, because the accepted response names that
 * file through its fileInfo element. Each remote self-test overload is chosen by the listener type
 * the bench is cast to, and each one sends a different request class.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.CONNECTION;
import static com.nokia.em.bts.coreasset.Heard.field;
import static com.nokia.em.bts.coreasset.Heard.scenarios;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.message.CabinetTestRequest;
import com.nokia.em.bts.coreasset.message.CancelMessage;
import com.nokia.em.bts.coreasset.message.ScenarioMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequest3;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.remoteselftest.SelfTestListener;
import com.nokia.em.bts.coreasset.scenario.remoteselftest.TestListener;
import com.nokia.em.bts.rp.master.message.FileAckMessage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import org.junit.Test;

public class CabinetSelfTestSfpTest {

	@Test
	public void cabinetTestStartsWithTheRepliedTimeoutReportsProgressAndFinishes() throws Exception {
		BtsTestBench bench = new BtsTestBench("cabinet");
		// The first run's accepted response points to this file, so it has to exist before the
		// scenario starts.
		Files.write(new File(BTS.getFileStore(), "cabinets.xml").toPath(), "<cabinets/>".getBytes());
		// The second reply set names missing.xml. It serves the second run started further down.
		BTS.reply(CabinetTestRequest.class,
				"<CabinetTestResponse resultCode=\"34\" timeout=\"30\"><fileInfo path=\"cabinets.xml\"/></CabinetTestResponse>",
				"<CabinetTestProgress progress=\"50\"/>", "<AckMessage result=\"1\"/>")
				.reply(CabinetTestRequest.class, "<CabinetTestResponse resultCode=\"34\"><fileInfo path=\"missing.xml\"/></CabinetTestResponse>");
		scenarios().startCabinetScenario(bench, 0, true, 11, 12, 13, 14, 15, 16, 17).start();

		// the cabinets are read through masked tags: none
		assertEquals(Arrays.asList("testStarted 30 0", "progress 50", "finished 1"), bench.heard(3));
		CabinetTestRequest request = bench.sent.requests(CabinetTestRequest.class).get(0);
		// The arguments appear in the order 0, then 14, 15, 16 and 17, then 11, 12 and 13, then
		// true, which gives "014151617111213true".
		assertEquals("014151617111213true", field(request, "parameters"));
		// The file ack carries the reference of the cabinet request it answers.
		assertEquals(request.getReferenceNumber(), bench.sent.requests(FileAckMessage.class).get(0).getReferenceNumber());

		scenarios().startCabinetScenario(bench, 0, true, 11, 12, 13, 14, 15, 16, 17).start();
		// When the referenced file is missing, the second run reports status 81 as the fourth line
		// heard.
		assertEquals("status 81", bench.heard(4).get(3));
	}

	@Test
	public void cabinetTestIsCancelledWhenTheRepliedTimeoutPasses() throws Exception {
		BtsTestBench bench = new BtsTestBench("cabinetTimeout");
		Files.write(new File(BTS.getFileStore(), "cabinets.xml").toPath(), "<cabinets/>".getBytes());
		// With a timeout of 1, the timer passes quickly and a cancel is sent. Its AckMessage
		// result of 2 becomes "finished 2".
		BTS.reply(CabinetTestRequest.class,
				"<CabinetTestResponse resultCode=\"34\" timeout=\"1\"><fileInfo path=\"cabinets.xml\"/></CabinetTestResponse>")
				.reply(CancelMessage.class, "<AckMessage result=\"2\"/>");
		scenarios().startCabinetScenario(bench, 0, true, 11, 12, 13, 14, 15, 16, 17).start();

		// no cabinet id: the timer runs on the timeout the BTS gave (1 s)
		assertEquals(Arrays.asList("testStarted 1 0", "finished 2"), bench.heard(2));
		// The cancel uses the same reference as the cabinet request.
		assertEquals(bench.sent.request(CabinetTestRequest.class).getReferenceNumber(),
				bench.sent.request(CancelMessage.class).getReferenceNumber());
	}

	@Test
	public void selfTestWithListenerBeginsAndRecordsTheCellsTheCodeReads() throws Exception {
		BtsTestBench bench = new BtsTestBench("self");
		BTS.reply(ScenarioMessage.class, "<BtsTestCellMessage/>");
		// The cast selects the overload that reports through a SelfTestListener.
		scenarios().startRemoteSelfTestScenario((SelfTestListener) bench).start();

		// the cells are read through masked tags: none, which the test records as success
		assertEquals(Arrays.asList("begin", "success true"), bench.heard(2));
		// Exactly one ScenarioMessage is sent.
		assertEquals(1, bench.sent.requests(ScenarioMessage.class).size());
	}

	@Test
	public void selfTestWithCallbackSendsTheNameAndFinishesWhenAccepted() throws Exception {
		BtsTestBench bench = new BtsTestBench("callback");
		BTS.reply(CabinetTestRequest.class, "<CabinetTestResponse resultCode=\"34\"/>");
		scenarios().startRemoteSelfTestScenario(bench, "selftest.xml").start();

		assertEquals(Arrays.asList("prepare", "finish"), bench.heard(2));
		// The file name is sent unchanged as the request's parameters.
		assertEquals("selftest.xml", field(bench.sent.requests(CabinetTestRequest.class).get(0), "parameters"));
	}

	@Test
	public void selfTestWithTestListenerEndsDoneWhenNoItemIsRead() throws Exception {
		BtsTestBench bench = new BtsTestBench("items");
		BTS.reply(ScenarioRequest3.class, "<CoreAssetItemsMessage/>");
		// The TestListener overload sends a ScenarioRequest3 instead.
		scenarios().startRemoteSelfTestScenario((TestListener) bench).start();

		// the items are read through masked tags: none, so the test is done at once
		assertEquals(Arrays.asList("status " + TestListener.STATE_DONE), bench.heard(1));
		assertEquals(1, bench.sent.requests(ScenarioRequest3.class).size());
	}

	@Test(timeout = 20000)
	public void selfTestStopReturnsOnceTheWaitingWorkerHasItsAnswer() throws Exception {
		BtsTestBench bench = new BtsTestBench("stopItems");
		// An empty reply list means the request gets no answer, so the worker waits.
		BTS.reply(ScenarioRequest3.class);
		Scenario test = scenarios().startRemoteSelfTestScenario((TestListener) bench);
		test.start();
		// The reference is kept so the wait can be interrupted later.
		int reference = bench.sent.request(ScenarioRequest3.class).getReferenceNumber();
		// Polling continues until the scenario's waiting field is true, so that the stop begins
		// while the worker is blocked.
		while (!(Boolean) field(test, "waiting")) {
			Thread.sleep(10);
		}
		// the worker's wait ends shortly after the stop began (the receive gives no message)
		new Timer(true).schedule(new TimerTask() {
			public void run() {
				CONNECTION.interruptScenario(reference);
			}
		}, 300);

		long begin = System.currentTimeMillis();
		test.stop();
		// The stop must return well inside 10 s, that is, after the interrupt rather than after a
		// full wait.
		assertTrue(System.currentTimeMillis() - begin < 10000);
		// Only the running status is reported, because the interrupted worker gets no answer.
		assertEquals(Arrays.asList("status " + TestListener.STATE_RUNNING), bench.heard(1));
	}

	@Test
	public void sfpMonitoringStartsPassesTheDataAndStopsWhenTheBtsEndsIt() throws Exception {
		BtsTestBench bench = new BtsTestBench("sfp");
		// Acceptance, one data message and then a ResponseMessage with status 0 drive the started,
		// data and stopped callbacks in order.
		BTS.reply(CabinetTestRequest.class, "<CabinetTestResponse resultCode=\"34\"/>", "<SfpData rx=\"-7\"/>",
				"<ResponseMessage status=\"0\"/>");
		scenarios().startSfpMonitoringScenario(bench).start();

		assertEquals(Arrays.asList("started", "data -7", "stopped"), bench.heard(3));
		// The request name is fixed as SfpDataMonitoring.
		assertEquals("SfpDataMonitoring", field(bench.sent.requests(CabinetTestRequest.class).get(0), "name"));
	}
}
