package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import static com.nokia.em.bts.coreasset.scenario.hwmanagement.HwBts.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.StatusResponse;
import com.nokia.em.bts.rp.master.message.TargetMessage;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class HwManagementJobsTest {
	private final HwBts hw = new HwBts();

	private final HwScenarioHandler stateHandler = new HwScenarioHandler() {
		public void onCompleted() {
			hw.hear("completed");
		}

		public void onResult(int result) {
			hw.hear("result", result);
		}
	};

	private final ScenarioHandler signalHandler = new ScenarioHandler() {
		public void start() {
			hw.hear("done");
		}

		public void handleResult(int result) {
			hw.hear("result", result);
		}
	};

	private final HwStateCallback requestCallback = new HwStateCallback() {
		public void notifyDone() {
			hw.hear("done");
		}

		public void notifyError(int cause) {
			hw.hear("error", cause);
		}
	};

	private final ScenarioCallback configCallback = new ScenarioCallback() {
		public void onComplete() {
			hw.hear("complete");
		}

		public void onError(int code) {
			hw.hear("error", code);
		}
	};

	private final HwDevice device = new HwDevice() {
		public void onStarted() {
			hw.hear("started");
		}

		public void onComplete() {
			hw.hear("complete");
		}

		public void onError(int code) {
			hw.hear("error", code);
		}
	};

	private final ConfigValues setup = new ConfigValues() {
		public void onSuccess() {
			hw.hear("success");
		}

		public void onFailure(int code) {
			hw.hear("failure", code);
		}
	};

	@Test
	public void inputAndOutputStateSendTheObjectTheUnitAndTheStateCode() throws Exception {
		hw.bts.reply(InputStateMessage.class, "<CoreAssetReplyMessage status=\"0\"/>");
		hw.bts.reply(OutputStateMessage.class, "<CoreAssetQueryMessage status=\"0\"/>");

		hw.scenarios.startHwScenario(stateHandler, HwScenarioHandler.ScenarioMode.INPUT, 5, 2,
				HwScenarioHandler.ScenarioState.ON_ENABLE).start();
		assertEquals("completed", hw.next());
		hw.scenarios.startHwScenario(stateHandler, HwScenarioHandler.ScenarioMode.OUTPUT, 6, 3,
				HwScenarioHandler.ScenarioState.ON_DISABLE).start();
		assertEquals("completed", hw.next());

		BtsMessage input = hw.request(0);
		assertEquals(InputStateMessage.class, input.getClass());
		assertEquals(5, field(input, "objectId"));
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
		hw.bts.reply(HwSignalMessage.class, "<ResponseMessage status=\"0\"/>");

		hw.scenarios.startHwScenario(signalHandler, true, "signal text").start();

		assertEquals("done", hw.next());
		BtsMessage request = hw.request(0);
		assertEquals(HwSignalMessage.class, request.getClass());
		assertEquals(true, field(request, "flag"));
		assertEquals("signal text", field(request, "text"));
	}

	@Test
	public void hwCheckHandsTheListenerAReadableRecord() throws Exception {
		hw.bts.reply(HwCheckMessage.class, "<HwScenarioMessage status=\"0\"><value>7</value></HwScenarioMessage>");
		CompletableFuture<HwManagementScenario2> heard = new CompletableFuture<>();

		hw.scenarios.startHwScenario(new HwInfoListener() {
			public void onResult(int result) {
				heard.completeExceptionally(new AssertionError("result " + result));
			}

			public void onMessage(HwManagementScenario2 record) {
				heard.complete(record);
			}
		}).start();

		HwManagementScenario2 record = heard.get(10, TimeUnit.SECONDS);
		assertEquals(HwManagementScenario2.ScenarioState.ACTIVE, record.getState());
		// the child element names are masked (empty): no value is matched, each stays at its default
		assertNull(record.getFirstValue());
		assertNull(record.getEleventhValue());
		assertEquals(HwCheckMessage.class, hw.request(0).getClass());
	}

	@Test
	public void hmRequestSendsTheCallersDataInItsRequestText() throws Exception {
		hw.bts.reply(HmRequestMessage.class, "<ResponseMessage status=\"0\"/>");
		hw.bts.reply(HmRequestMessage.class, "<ResponseMessage status=\"0\"/>");
		hw.bts.reply(HmRequestMessage.class, "<ResponseMessage status=\"0\"/>");

		hw.scenarios.startHwScenario(requestCallback, 7, "data").start();
		assertEquals("done", hw.next());
		hw.scenarios.startHwScenario(requestCallback, 9).start();
		assertEquals("done", hw.next());
		hw.scenarios.startHwScenario(requestCallback, "a<b").start();
		assertEquals("done", hw.next());

		// the tags around the values are masked (empty)
		assertEquals("7data", field(hw.request(0), "request"));
		assertEquals("9", field(hw.request(1), "request"));
		assertEquals("a&lt;b", field(hw.request(2), "request"));
	}

	@Test
	public void configUploadSendsTheCallersRecord() throws Exception {
		hw.bts.reply(ScenarioUpdateMessage.class, "<ResponseMessage status=\"0\"/>");
		HwManagementScenario2 config = new HwManagementScenario2();

		hw.scenarios.startHwScenario(configCallback, config).start();

		assertEquals("complete", hw.next());
		assertSame(config, field(hw.request(0), "config"));
	}

	@Test
	public void threeFlagRequestSendsTheFlagsAndReportsStartThenCompletion() throws Exception {
		hw.bts.reply(ScenarioRequest.class, "<ResponseMessage status=\"0\"/>");

		hw.scenarios.startHwScenario(device, true, false, true).start();

		assertEquals("started", hw.next());
		assertEquals("complete", hw.next());
		BtsMessage request = hw.request(0);
		assertEquals(true, field(request, "flagOne"));
		assertEquals(false, field(request, "flagTwo"));
		assertEquals(true, field(request, "flagThree"));
	}

	@Test
	public void commandActivatesOnStartAndDeactivatesOnStop() throws Exception {
		hw.bts.reply(CreateScenarioMessage2.class, "<ResponseMessage status=\"0\"/>");
		hw.bts.reply(DeactivateMessage.class, "<ResponseMessage status=\"0\"/>");

		Scenario command = hw.scenarios.startHwCommand(new HwCommandSink() {
			public void onActivated(int event) {
				hw.hear("activated", event);
			}

			public void onActivationError(int event, int arg) {
				hw.hear("activation error", event, arg);
			}

			public void onDeactivated(int status) {
				hw.hear("deactivated", status);
			}

			public void onDeactivationError(int status, int arg) {
				hw.hear("deactivation error", status, arg);
			}

			public void onMeasurement(Measurement value) {
				hw.hear("measurement");
			}
		}, 3);
		command.start();
		assertEquals("activated 3", hw.next());
		command.stop();
		assertEquals("deactivated 3", hw.next());

		BtsMessage activate = hw.request(0);
		BtsMessage deactivate = hw.request(1);
		assertEquals(3, field(activate, "btsNumber"));
		assertEquals(DeactivateMessage.class, deactivate.getClass());
		assertEquals(3, field(deactivate, "btsNumber"));
		assertEquals(activate.getReferenceNumber(), deactivate.getReferenceNumber());
	}

	@Test
	public void eventRequestReportsAcceptanceThenTheResult() throws Exception {
		hw.bts.reply(ScenarioRequest5.class, "<ResponseMessage status=\"0\"/>", "<ResultCodeMessage2 status=\"0\"/>");
		ErrorInfoBlock params = new ErrorInfoBlock("block");

		hw.scenarios.startHwEvent(new HwEventHandler() {
			public void onProgress(int type, String address, int code) {
				hw.hear("progress", type, address, code);
			}

			public void onStatus(int type, String address) {
				hw.hear("status", type, address);
			}

			public void onFailure(int type, String address) {
				hw.hear("accepted", type, address);
			}
		}, 4, "addr", params).start();

		assertEquals("accepted 4 addr", hw.next());
		// the result's tag name is masked (empty): the result code stays at its default -1
		assertEquals("progress 4 addr -1", hw.next());
		BtsMessage request = hw.request(0);
		assertEquals(4, field(request, "type"));
		assertEquals("addr", field(request, "address"));
		assertSame(params, field(request, "params"));
	}

	@Test
	public void acceptedRequestThenCompletes() throws Exception {
		hw.bts.reply(ScenarioRequest.class, "<ResponseMessage status=\"0\"/>", "<CompletionMessage status=\"0\"/>");

		hw.scenarios.startRaeScenario(new ScenarioEvents() {
			public void scenarioRequested() {
				hw.hear("requested");
			}

			public void requestRejected() {
				hw.hear("rejected");
			}

			public void requestAccepted() {
				hw.hear("accepted");
			}

			public void completed() {
				hw.hear("completed");
			}

			public void failed(ErrorType error) {
				hw.hear("failed", error);
			}
		}).start();

		assertEquals("requested", hw.next());
		assertEquals("accepted", hw.next());
		assertEquals("completed", hw.next());
		assertEquals(ScenarioRequest.class, hw.request(0).getClass());
	}

	@Test
	public void availabilityReportsTheStateTheBtsNames() throws Exception {
		hw.bts.reply(ScenarioCreateMessage.class, "<ResponseMessage status=\"0\"/>",
				"<ScenarioStateMessage status=\"0\" state=\"AlreadyInModel\"/>");

		hw.scenarios.startRaeScenario(new HardwareController() {
			public void begin() {
				hw.hear("begin");
			}

			public void complete() {
				hw.hear("complete");
			}

			public void awaitReply() {
				hw.hear("await");
			}

			public void report(Outcome outcome) {
				hw.hear("outcome", outcome);
			}

			public void report(HardwareAvailability availability) {
				hw.hear("availability", availability);
			}
		}).start();

		assertEquals("begin", hw.next());
		assertEquals("await", hw.next());
		assertEquals("availability AlreadyInModel", hw.next());
		assertEquals(ScenarioCreateMessage.class, hw.request(0).getClass());
	}

	@Test
	public void hwStateReportsTheStateTheBtsSends() throws Exception {
		hw.bts.reply(HwStateRequest.class, "<ScenarioStateMessage status=\"0\" state=\"working\"/>");

		hw.scenarios.startHwStateScenario(new HwStateListener() {
			public void onState(String state) {
				hw.hear("state", state);
			}

			public void onError(int code) {
				hw.hear("error", code);
			}
		}).start();

		assertEquals("state working", hw.next());
		assertEquals(HwStateRequest.class, hw.request(0).getClass());
	}

	@Test
	public void targetStatusGoesToTrsAndHandsOnEachResponseUntilTheLast() throws Exception {
		hw.bts.reply(TargetMessage.class, "<StatusResponse status=\"0\" last=\"false\"/>",
				"<StatusResponse status=\"0\" last=\"true\"/>");

		hw.scenarios.startResponseScenario(new ResponseHandler() {
			public void onResponse(StatusResponse response) {
				hw.hear("response last", response.isLast());
			}

			public void onStatus(int statusCode) {
				hw.hear("status", statusCode);
			}
		}, "1.2.3").start();

		assertEquals("response last false", hw.next());
		assertEquals("response last true", hw.next());
		BtsMessage request = hw.request(0);
		assertEquals("1.2.3", field(request, "targetAddress"));
		assertEquals(BtsMessage.NodeType.TRS, field(request, "node"));
	}

	@Test
	public void setupSendsTheCallersValues() throws Exception {
		hw.bts.reply(SetupMessage.class, "<ResponseMessage status=\"0\"/>");
		ConfigValues.HwCallback values = new ConfigValues.HwCallback("values");

		hw.scenarios.startConfigScenario(setup, values).start();

		assertEquals("success", hw.next());
		assertSame(values, field(hw.request(0), "callback"));
	}

	@Test
	public void errorPaths() throws Exception {
		// NACK: no reply is set, the BTS answers with a NACK
		hw.scenarios.startHwScenario(signalHandler, false, "nack").start();
		assertEquals("result 68", hw.next());

		// refusal: the BTS's error code is handed on
		hw.bts.reply(ScenarioRequest.class, "<ResponseMessage status=\"2\" errorCode=\"31\"/>");
		hw.scenarios.startHwScenario(device, false, false, false).start();
		assertEquals("started", hw.next());
		assertEquals("error 31", hw.next());

		// a reply of another kind
		hw.bts.reply(ScenarioUpdateMessage.class, "<CompletionMessage status=\"0\"/>");
		hw.scenarios.startHwScenario(configCallback, new HwManagementScenario2()).start();
		assertEquals("error 28", hw.next());

		// no answer (the reply is not understood and dropped): the caller stops the wait
		hw.bts.reply(InputStateMessage.class, "not a reply");
		Scenario waiting = hw.scenarios.startHwScenario(stateHandler, HwScenarioHandler.ScenarioMode.INPUT, 1, 1,
				HwScenarioHandler.ScenarioState.ON_ENABLE);
		waiting.start();
		hw.request(3);
		waiting.stop();
		assertEquals("result 62", hw.next());
	}
}
