/*
 * Checks the frequency-difference, frequency, check and report scenarios. Each sends its own
 * request class to the shared BTS, and the reply scripted for that class decides which listener
 * call is heard. The tests show how outcomes map. Acceptance gives onSuccess, onStart or onCancel,
 * depending on the scenario. A value reply gives onComplete. A NACK, or a plain response where a
 * status is expected, gives onFailure with a code. Request fields are read back by reflection to
 * show the arguments were passed on.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.field;
import static com.nokia.em.bts.coreasset.Heard.scenarios;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.message.CheckScenarioMessage;
import com.nokia.em.bts.coreasset.message.ScenarioConfigMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequest4;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage;
import com.nokia.em.bts.coreasset.message.SetScenarioMessage;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyDifferenceController;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyListener;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.ReportController;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import org.junit.Test;

public class FrequencyDifferenceTest {
	private static final String OK = "<ResponseMessage status=\"0\"/>";

	@Test
	public void setupReachesTheBtsAndSucceeds() throws Exception {
		BTS.reply(SetScenarioMessage.class, OK);
		Heard heard = new Heard();
		// Empty anonymous implementations give target and params an identity of their own.
		// assertSame can then prove that the scenario hands these very objects to both the
		// listener and the request.
		FrequencyDifferenceController.ScenarioTarget target = new FrequencyDifferenceController.ScenarioTarget() {
		};
		FrequencyDifferenceController.ScenarioParams params = new FrequencyDifferenceController.ScenarioParams() {
		};
		scenarios().startFrequencyDifferenceScenario(heard.listener(FrequencyDifferenceController.class), target, "cell A", params)
				.start();
		// Only the method name is compared, because the target argument prints as the anonymous
		// class's default toString. The argument itself is checked by identity on the next line.
		assertEquals("onSuccess", heard.next().split(" ")[0]);
		assertSame(target, heard.arg(0));
		SetScenarioMessage sent = heard.request(SetScenarioMessage.class);
		assertSame(target, field(sent, "target"));
		assertSame(params, field(sent, "params"));
		assertEquals("cell A", field(sent, "name"));
	}

	@Test
	public void valueReplyReadThroughMaskedNamesEndsComplete() throws Exception {
		// A value reply with no content is expected to end the frequency scenario with onComplete.
		BTS.reply(ScenarioRequestMessage.class, "<IntValueMessage/>");
		Heard heard = new Heard();
		scenarios().startFrequencyScenario(heard.listener(FrequencyListener.class), 6, "north").start();
		assertEquals("onComplete", heard.next());
		ScenarioRequestMessage sent = heard.request(ScenarioRequestMessage.class);
		assertEquals(6, field(sent, "scenarioType"));
		assertEquals(NodeType.BTS, field(sent, "target"));
	}

	@Test
	public void checkStarts() throws Exception {
		BTS.reply(CheckScenarioMessage.class, OK);
		Heard heard = new Heard();
		scenarios().updateFrequencyScenario(heard.listener(FrequencyListener.class)).start();
		assertEquals("onStart", heard.next());
		assertEquals(NodeType.BTS, field(heard.request(CheckScenarioMessage.class), "target"));
	}

	@Test
	public void syncEndsInCancelOnSuccess() throws Exception {
		BTS.reply(ScenarioRequest4.class, OK);
		Heard heard = new Heard();
		// With a sub-code, the frequency scenario sends a ScenarioRequest4 instead of a
		// ScenarioRequestMessage. It carries cell 12 and sub-code 3, and an accepting reply is
		// heard as onCancel.
		scenarios().startFrequencyScenario(heard.listener(FrequencyListener.class), 12, 3, "south").start();
		assertEquals("onCancel", heard.next());
		ScenarioRequest4 sent = heard.request(ScenarioRequest4.class);
		assertEquals(12, field(sent, "cellId"));
		assertEquals(3, field(sent, "subCode"));
	}

	@Test
	public void reportSucceedsOnAcceptanceAndStatus() throws Exception {
		// Two replies answer one request: the acceptance, then a status message. The next test
		// shows that a second plain response instead gives a failure.
		BTS.reply(ScenarioConfigMessage.class, OK, "<CoreAssetStatusMessage/>");
		Heard heard = new Heard();
		scenarios().startReportScenario(heard.listener(ReportController.class), "weekly").start();
		assertEquals("onSuccess", heard.next());
		ScenarioConfigMessage sent = heard.request(ScenarioConfigMessage.class);
		// The test never passes 33, so the report scenario is expected to set this code on its
		// own.
		assertEquals(33, field(sent, "code"));
		assertEquals("weekly", field(sent, "text"));
	}

	@Test
	public void reportHearsANackAndAnUnexpectedStatusAsFailures() throws Exception {
		Heard heard = new Heard();
		// The order matters. This runs before any reply is scripted for ScenarioConfigMessage,
		// because a reply queued on the shared BTS would answer this request instead.
		scenarios().startReportScenario(heard.listener(ReportController.class)).start(); // no reply set: a NACK
		assertEquals("onFailure 68", heard.next());
		// The second plain response arrives where a status message is expected, so the listener
		// hears onFailure with a different code than for the NACK.
		BTS.reply(ScenarioConfigMessage.class, OK, OK);
		scenarios().startReportScenario(heard.listener(ReportController.class)).start();
		assertEquals("onFailure 28", heard.next());
	}
}
