/*
 * Hardware-management scenarios are started through scenarios() with a listener recorder from the
 * Heard field, and each test checks the callbacks in order and the fields of the requests that
 * were sent. hw.next() returns the next callback as text, hw.nextCall() returns its name and
 * arguments, and hw.request(i) returns the i-th request sent in the test. BTS.reply scripts the
 * answers for each request class before the start. When no reply is scripted, a request is
 * answered with a NACK, and an interrupted wait is reported as 87.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.field;
import static com.nokia.em.bts.coreasset.Heard.scenarios;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.message.CreateScenarioMessage2;
import com.nokia.em.bts.coreasset.message.DeactivateMessage;
import com.nokia.em.bts.coreasset.message.HmRequestMessage;
import com.nokia.em.bts.coreasset.message.HwCheckMessage;
import com.nokia.em.bts.coreasset.message.InputStateMessage;
import com.nokia.em.bts.coreasset.message.OutputStateMessage;
import com.nokia.em.bts.coreasset.message.ScenarioCreateMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequest;
import com.nokia.em.bts.coreasset.message.ScenarioRequest5;
import com.nokia.em.bts.coreasset.message.ScenarioUpdateMessage;
import com.nokia.em.bts.coreasset.message.SetupMessage;
import com.nokia.em.bts.coreasset.scenario.DefaultScenarioFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.ScenarioOperations;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwScenarioHandler.ScenarioMode;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwScenarioHandler.ScenarioState;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.StatusResponse;
import com.nokia.em.bts.rp.master.message.TargetMessage;
import org.junit.Test;

public class HwManagementJobsTest {
	/**
	 * A reply with status 0 is used as the acceptance that lets a scenario go on to success or
	 * progress.
	 */
	private static final String ACCEPTED = "<ResponseMessage status=\"0\"/>";

	/**
	 * JUnit creates a new test instance for each method, so the recorded calls and the request
	 * indexes start at zero in every test.
	 */
	private final Heard hw = new Heard();

	@Test
	public void inputAndOutputStateSendTheObjectTheUnitAndTheStateCode() throws Exception {
		BTS.reply(InputStateMessage.class, "<CoreAssetReplyMessage status=\"0\"/>");
		BTS.reply(OutputStateMessage.class, "<CoreAssetQueryMessage status=\"0\"/>");
		HwScenarioHandler handler = hw.listener(HwScenarioHandler.class);

		// the reply's tag names are masked (empty): no result element is found, which the code reads as completion
		scenarios().startHwScenario(handler, ScenarioMode.INPUT, 5, 2, ScenarioState.ON_ENABLE).start();
		assertEquals("onCompleted", hw.next());
		scenarios().startHwScenario(handler, ScenarioMode.OUTPUT, 6, 3, ScenarioState.ON_DISABLE).start();
		assertEquals("onCompleted", hw.next());

		BtsMessage input = hw.request(0);
		assertEquals(InputStateMessage.class, input.getClass());
		assertEquals(5, field(input, "objectId"));
		// ON_ENABLE is carried as code 48. ON_DISABLE is carried as 45, as the output request
		// below shows.
		assertEquals(48, field(input, "code"));
		assertEquals(2, field(input, "slot"));
		BtsMessage output = hw.request(1);
		assertEquals(OutputStateMessage.class, output.getClass());
		assertEquals(6, field(output, "objectId"));
		assertEquals(45, field(output, "code"));
		assertEquals(3, field(output, "slot"));
	}

	@Test
	public void hwSignalSendsTheFlagAndTheText() throws Exception {
		BTS.reply(HwSignalMessage.class, ACCEPTED);

		// The boolean and the text go into the request's flag and text fields.
		scenarios().startHwScenario(hw.listener(ScenarioHandler.class), true, "signal text").start();

		assertEquals("start", hw.next());
		BtsMessage request = hw.request(0);
		assertEquals(true, field(request, "flag"));
		assertEquals("signal text", field(request, "text"));
	}

	@Test
	public void hwCheckHandsTheListenerAReadableRecord() throws Exception {
		BTS.reply(HwCheckMessage.class, "<HwScenarioMessage status=\"0\"><value>7</value></HwScenarioMessage>");

		scenarios().startHwScenario(hw.listener(HwInfoListener.class)).start();

		// nextCall() returns the callback name first and its arguments after it.
		Object[] call = hw.nextCall();
		assertEquals("onMessage", call[0]);
		HwManagementScenario2 record = (HwManagementScenario2) call[1];
		// The record handed on is marked ACTIVE.
		assertEquals(HwManagementScenario2.ScenarioState.ACTIVE, record.getState());
		// the child element names are masked (empty): no value is matched, each stays at its default
		assertNull(record.getFirstValue());
		assertNull(record.getEleventhValue());
		assertEquals(HwCheckMessage.class, hw.request(0).getClass());
	}

	@Test
	public void hmRequestSendsTheCallersDataInItsRequestText() throws Exception {
		// There are three reply sets, one for each of the three overloads started below.
		BTS.reply(HmRequestMessage.class, ACCEPTED).reply(HmRequestMessage.class, ACCEPTED)
				.reply(HmRequestMessage.class, ACCEPTED);
		HwStateCallback callback = hw.listener(HwStateCallback.class);

		// The three overloads take an int and a String, an int, and a String.
		scenarios().startHwScenario(callback, 7, "data").start();
		assertEquals("notifyDone", hw.next());
		scenarios().startHwScenario(callback, 9).start();
		assertEquals("notifyDone", hw.next());
		scenarios().startHwScenario(callback, "a<b").start();
		assertEquals("notifyDone", hw.next());

		// the tags around the values are masked (empty)
		assertEquals("7data", field(hw.request(0), "request"));
		assertEquals("9", field(hw.request(1), "request"));
		// The "<" in the caller's data is escaped to "&lt;" in the request text.
		assertEquals("a&lt;b", field(hw.request(2), "request"));
	}

	@Test
	public void configUploadSendsTheCallersRecord() throws Exception {
		BTS.reply(ScenarioUpdateMessage.class, ACCEPTED);
		HwManagementScenario2 config = new HwManagementScenario2();

		scenarios().startHwScenario(hw.listener(ScenarioCallback.class), config).start();

		assertEquals("onComplete", hw.next());
		// The request holds the caller's record itself, not a copy.
		assertSame(config, field(hw.request(0), "config"));
	}

	@Test
	public void threeFlagRequestSendsTheFlagsAndReportsStartThenCompletion() throws Exception {
		BTS.reply(ScenarioRequest.class, ACCEPTED);

		// The flags map in order: the first to highPrioReset, the second to bbuHwResetSniffOut,
		// and the third to bbuHwReset.
		scenarios().startHwScenario(hw.listener(HwDevice.class), true, false, true).start();

		// onStarted comes before any reply is read, and onComplete comes after the acceptance.
		assertEquals("onStarted", hw.next());
		assertEquals("onComplete", hw.next());
		BtsMessage request = hw.request(0);
		assertEquals(true, field(request, "highPrioReset"));
		assertEquals(false, field(request, "bbuHwResetSniffOut"));
		assertEquals(true, field(request, "bbuHwReset"));
	}

	@Test
	public void commandActivatesOnStartAndDeactivatesOnStop() throws Exception {
		// The first reply answers the activation and the second answers the deactivation sent on
		// stop.
		BTS.reply(CreateScenarioMessage2.class, ACCEPTED).reply(DeactivateMessage.class, ACCEPTED);

		// 3 is sent as the btsNumber in both the activate and the deactivate requests.
		Scenario command = scenarios().startHwCommand(hw.listener(HwCommandSink.class), 3);
		command.start();
		assertEquals("onActivated 3", hw.next());
		command.stop();
		assertEquals("onDeactivated 3", hw.next());

		BtsMessage activate = hw.request(0);
		BtsMessage deactivate = hw.request(1);
		assertEquals(3, field(activate, "btsNumber"));
		assertEquals(DeactivateMessage.class, deactivate.getClass());
		assertEquals(3, field(deactivate, "btsNumber"));
		// The deactivation reuses the activation's reference, which ties the two to one command.
		assertEquals(activate.getReferenceNumber(), deactivate.getReferenceNumber());
	}

	@Test
	public void eventRequestReportsAcceptanceThenTheResult() throws Exception {
		// Acceptance comes first, then the result message.
		BTS.reply(ScenarioRequest5.class, ACCEPTED, "<ResultCodeMessage2 status=\"0\"/>");
		ErrorInfoBlock params = new ErrorInfoBlock("block");

		scenarios().startHwEvent(hw.listener(HwEventHandler.class), 4, "addr", params).start();

		// onFailure is the code's notice that the BTS accepted the request
		assertEquals("onFailure 4 addr", hw.next());
		// the result's tag name is masked (empty): the result code stays at its default -1
		assertEquals("onProgress 4 addr -1", hw.next());
		BtsMessage request = hw.request(0);
		assertEquals(4, field(request, "type"));
		assertEquals("addr", field(request, "address"));
		// The caller's ErrorInfoBlock is sent as the params object itself.
		assertSame(params, field(request, "params"));
	}

	@Test
	public void acceptedRequestThenCompletes() throws Exception {
		BTS.reply(ScenarioRequest.class, ACCEPTED, "<CompletionMessage status=\"0\"/>");

		scenarios().startRaeScenario(hw.listener(ScenarioEvents.class)).start();

		// scenarioRequested is heard before any reply, requestAccepted after the status 0
		// response, and completed after the CompletionMessage.
		assertEquals("scenarioRequested", hw.next());
		assertEquals("requestAccepted", hw.next());
		assertEquals("completed", hw.next());
		assertEquals(ScenarioRequest.class, hw.request(0).getClass());
	}

	@Test
	public void availabilityReportsTheStateTheBtsNames() throws Exception {
		BTS.reply(ScenarioCreateMessage.class, ACCEPTED, "<ScenarioStateMessage status=\"0\" state=\"AlreadyInModel\"/>");

		scenarios().startRaeScenario(hw.listener(HardwareController.class)).start();

		assertEquals("begin", hw.next());
		assertEquals("awaitReply", hw.next());
		// The state attribute of the reply is passed on as it is.
		assertEquals("report AlreadyInModel", hw.next());
		assertEquals(ScenarioCreateMessage.class, hw.request(0).getClass());
	}

	@Test
	public void hwStateReportsTheStateTheBtsSends() throws Exception {
		BTS.reply(HwStateRequest.class, "<ScenarioStateMessage status=\"0\" state=\"working\"/>");

		scenarios().startHwStateScenario(hw.listener(HwStateListener.class)).start();

		// The state attribute "working" reaches onState.
		assertEquals("onState working", hw.next());
		assertEquals(HwStateRequest.class, hw.request(0).getClass());
	}

	@Test
	public void targetStatusGoesToTheFactorysNodeAndHandsOnEachResponseUntilTheLast() throws Exception {
		// The first TargetMessage gets two responses and the second gets one. last="true" marks
		// the final response of each request.
		BTS.reply(TargetMessage.class, "<StatusResponse status=\"0\" last=\"false\"/>",
				"<StatusResponse status=\"0\" last=\"true\"/>")
				.reply(TargetMessage.class, "<StatusResponse status=\"0\" last=\"true\"/>");
		// The factory for the connection whose message type is TRS is picked. findFirst().get()
		// throws if there is none.
		ScenarioOperations trs = CoreAssetFactory.getScenarioForType(Heard.CONNECTION).stream()
				.filter(s -> ((DefaultScenarioFactory) s).getMessageType() == BtsMessage.NodeType.TRS).findFirst().get();

		// The address given here is sent as the request's targetAddress.
		trs.startResponseScenario(hw.listener(ResponseHandler.class), "1.2.3").start();

		Object[] first = hw.nextCall();
		Object[] last = hw.nextCall();
		assertEquals("onResponse", first[0]);
		assertEquals(false, ((StatusResponse) first[1]).isLast());
		assertEquals("onResponse", last[0]);
		// The scenario hands on each response until one has last set to true.
		assertEquals(true, ((StatusResponse) last[1]).isLast());
		BtsMessage request = hw.request(0);
		assertEquals("1.2.3", field(request, "targetAddress"));
		assertEquals(BtsMessage.NodeType.TRS, field(request, "node"));

		// The default scenarios() sends to the BTS node instead of TRS.
		scenarios().startResponseScenario(hw.listener(ResponseHandler.class), "4.5.6").start();
		assertEquals("onResponse", hw.nextCall()[0]);
		assertEquals(BtsMessage.NodeType.BTS, field(hw.request(1), "node"));
	}

	@Test
	public void noAnswerIsReportedToTheCaller() throws Exception {
		// the BTS sends nothing; the wait ends as its time-out would, the receive giving no message: 87
		BTS.reply(HmRequestMessage.class).reply(ScenarioUpdateMessage.class).reply(ScenarioRequest.class);

		scenarios().startHwScenario(hw.listener(HwStateCallback.class), 7).start();
		// Interrupting the wait by the request's reference ends it with code 87.
		Heard.CONNECTION.interruptScenario(hw.request(HmRequestMessage.class).getReferenceNumber());
		assertEquals("notifyError 87", hw.next());

		scenarios().startHwScenario(hw.listener(ScenarioCallback.class), new HwManagementScenario2()).start();
		Heard.CONNECTION.interruptScenario(hw.request(ScenarioUpdateMessage.class).getReferenceNumber());
		assertEquals("onError 87", hw.next());

		scenarios().startHwScenario(hw.listener(HwDevice.class), true, true, true).start();
		Heard.CONNECTION.interruptScenario(hw.request(ScenarioRequest.class).getReferenceNumber());
		// HwDevice reports onStarted before the missing answer is reported.
		assertEquals("onStarted", hw.next());
		assertEquals("onError 87", hw.next());
	}

	@Test
	public void setupSendsTheCallersValues() throws Exception {
		BTS.reply(SetupMessage.class, ACCEPTED);
		ConfigValues.HwCallback values = new ConfigValues.HwCallback("values");

		scenarios().startConfigScenario(hw.listener(ConfigValues.class), values).start();

		assertEquals("onSuccess", hw.next());
		assertSame(values, field(hw.request(0), "callback"));
	}

	@Test
	public void errorPaths() throws Exception {
		// NACK: no reply is set, the BTS answers with a NACK
		scenarios().startHwScenario(hw.listener(ScenarioHandler.class), false, "nack").start();
		// The NACK is reported as result 68.
		assertEquals("handleResult 68", hw.next());

		// refusal: the BTS's error code is handed on
		BTS.reply(ScenarioRequest.class, "<ResponseMessage status=\"2\" errorCode=\"31\"/>");
		scenarios().startHwScenario(hw.listener(HwDevice.class), false, false, false).start();
		assertEquals("onStarted", hw.next());
		assertEquals("onError 31", hw.next());

		// a reply of another kind
		BTS.reply(ScenarioUpdateMessage.class, "<CompletionMessage status=\"0\"/>");
		scenarios().startHwScenario(hw.listener(ScenarioCallback.class), new HwManagementScenario2()).start();
		// A CompletionMessage is not the reply the config upload expects, and it is reported as
		// 28.
		assertEquals("onError 28", hw.next());

		// no answer (the reply is not understood and dropped): the caller stops the wait
		BTS.reply(InputStateMessage.class, "not a reply");
		Scenario waiting = scenarios().startHwScenario(hw.listener(HwScenarioHandler.class), ScenarioMode.INPUT, 1, 1,
				ScenarioState.ON_ENABLE);
		waiting.start();
		// Index 3 is the InputStateMessage, the fourth request in this test after the three above.
		hw.request(3);
		waiting.stop();
		// Stopping the unanswered scenario ends its wait, and it reports result 62.
		assertEquals("onResult 62", hw.next());
	}
}
