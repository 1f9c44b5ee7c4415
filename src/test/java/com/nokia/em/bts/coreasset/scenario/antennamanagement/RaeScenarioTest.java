/*
 * Checks the RAE scenario overloads. Each sends a ScenarioRequest2 or a RaeRequestMessage carrying
 * the given arguments. After the BTS accepts it, the scenario takes a second reply and hands that
 * message, or an event, to the listener. The last two tests cover endings with no answer: no
 * acknowledgement at all, and an acknowledgement whose answer never comes. Both are ended by
 * interrupting a scenario reference on the shared CONNECTION. The last test calls executeRequest
 * directly with a reference it made, so it controls when the wait ends.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.CONNECTION;
import static com.nokia.em.bts.coreasset.Heard.field;
import static com.nokia.em.bts.coreasset.Heard.scenarios;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.message.AntennaConfigMessage;
import com.nokia.em.bts.coreasset.message.AntennaGroupMessage;
import com.nokia.em.bts.coreasset.message.RaeNotifyMessage;
import com.nokia.em.bts.coreasset.message.RaeRequestMessage;
import com.nokia.em.bts.coreasset.message.RaeResultMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequest2;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.CellId;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeAckListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeControlListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeNamePair;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeNotifyListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeReportListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeResultListener;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeScenario;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeVersion;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;

public class RaeScenarioTest {
	private static final String OK = "<ResponseMessage status=\"0\"/>";

	@Test
	public void raeStatusWithoutValueEndsInAnEvent() throws Exception {
		// The acceptance and the AntennaParamMessage are the two replies to one ScenarioRequest2.
		// The status scenario hears the second as handleEvent with no arguments.
		BTS.reply(ScenarioRequest2.class, OK, "<AntennaParamMessage/>");
		Heard heard = new Heard();
		scenarios().startRaeScenario(heard.listener(RaeControlListener.class), 3).start();
		assertEquals("handleEvent", heard.next());
		assertEquals(3, field(heard.request(ScenarioRequest2.class), "antennaIndex"));
	}

	@Test
	public void raeConfigurationReachesTheListener() throws Exception {
		BTS.reply(RaeRequestMessage.class, OK, "<AntennaConfigMessage/>");
		Heard heard = new Heard();
		scenarios().startRaeScenario(heard.listener(RaeAckListener.class), 9).start();
		assertTrue(heard.next().startsWith("handleMessage"));
		// arg(0) is the first argument of the call last heard: the parsed AntennaConfigMessage. An
		// empty element is expected to give no entries.
		assertTrue(((AntennaConfigMessage) heard.arg(0)).getEntries().isEmpty());
		assertEquals(9, field(heard.request(RaeRequestMessage.class), "parameter"));
	}

	@Test
	public void fullRaeReportReachesTheListener() throws Exception {
		BTS.reply(RaeRequestMessage.class, OK, "<AntennaGroupMessage/>");
		Heard heard = new Heard();
		CellId cell = new CellId(1, 2);
		RaeNamePair pair = new RaeNamePair("gain", "high");
		scenarios().startRaeScenario(heard.listener(RaeReportListener.class), 5, cell, pair).start();
		assertTrue(heard.next().startsWith("handleMessage"));
		// An empty AntennaGroupMessage is expected to return null, not an empty collection, from
		// getEntriesByIndex.
		assertNull(((AntennaGroupMessage) heard.arg(0)).getEntriesByIndex());
		RaeRequestMessage sent = heard.request(RaeRequestMessage.class);
		assertEquals(5, field(sent, "parameter"));
		// assertSame proves that the CellId and the RaeNamePair are put on the request as given,
		// not copied.
		assertSame(cell, field(sent, "cellId"));
		assertSame(pair, field(sent, "namePair"));
	}

	@Test
	public void raeNotificationHandsOnTheReply() throws Exception {
		BTS.reply(RaeRequestMessage.class, OK, "<RaeNotifyMessage status=\"0\">navigation 4</RaeNotifyMessage>");
		Heard heard = new Heard();
		CellId cell = new CellId(3, 1);
		RaeVersion standard = new RaeVersion("3.1");
		RaeVersion specification = new RaeVersion("2.0");
		scenarios().startRaeScenario(heard.listener(RaeNotifyListener.class), 4, cell, standard, specification).start();
		assertTrue(heard.next().startsWith("handleMessage"));
		// The element's text is expected as the payload of the message handed on.
		assertEquals("navigation 4", ((RaeNotifyMessage) heard.arg(0)).getPayload());
		RaeRequestMessage sent = heard.request(RaeRequestMessage.class);
		assertEquals(4, field(sent, "parameter"));
		assertSame(cell, field(sent, "cellId"));
		assertSame(standard, field(sent, "standardVersion"));
		assertSame(specification, field(sent, "specificationVersion"));
	}

	@Test
	public void raeLevelDetailHandsOnTheReply() throws Exception {
		BTS.reply(RaeRequestMessage.class, OK, "<RaeResultMessage status=\"0\">level 7</RaeResultMessage>");
		Heard heard = new Heard();
		CellId cell = new CellId(2, 2);
		scenarios().startRaeScenario(heard.listener(RaeResultListener.class), 11, cell).start();
		assertTrue(heard.next().startsWith("handleMessage"));
		assertEquals("level 7", ((RaeResultMessage) heard.arg(0)).getPayload());
		// Both calls return the last RaeRequestMessage since heard was made, so they read the same
		// request.
		assertSame(cell, field(heard.request(RaeRequestMessage.class), "cellId"));
		assertEquals(11, field(heard.request(RaeRequestMessage.class), "parameter"));
	}

	@Test
	public void raeRequestsWithoutAcknowledgementReportNoAnswer() throws Exception {
		// Two silent replies are queued, one for each scenario below. Each scenario then keeps
		// waiting until its reference is interrupted.
		BTS.reply(RaeRequestMessage.class).reply(RaeRequestMessage.class); // the BTS stays silent
		Heard heard = new Heard();
		scenarios().startRaeScenario(heard.listener(RaeResultListener.class), 11, new CellId(2, 2)).start();
		// The request's reference number is the scenario's reference, so interrupting it ends that
		// scenario's wait. The listener then hears code 87.
		CONNECTION.interruptScenario(heard.request(RaeRequestMessage.class).getReferenceNumber());
		assertEquals("handleCode 87", heard.next());
		// A new Heard keeps the second scenario's request and calls apart from the first's.
		Heard ack = new Heard();
		scenarios().startRaeScenario(ack.listener(RaeAckListener.class), 9).start();
		CONNECTION.interruptScenario(ack.request(RaeRequestMessage.class).getReferenceNumber());
		assertEquals("handleCode 87", ack.next());
	}

	@Test
	public void raeAnswerLostAfterTheAcknowledgementIsAFailure() throws Exception {
		BTS.reply(RaeRequestMessage.class, OK);
		Heard heard = new Heard();
		// The test makes the reference here, so it knows exactly which scenario to interrupt while
		// executeRequest runs below.
		int reference = CONNECTION.createScenario();
		Thread caller = Thread.currentThread();
		// The helper checks every 10 ms, up to 1000 times (about 10 s), for the test thread to be
		// WAITING inside executeRequest. Then it interrupts the reference, ending the wait for the
		// answer that follows the acceptance.
		Thread connectionLoss = new Thread(() -> {
			for (int wait = 0; wait < 1000 && caller.getState() != Thread.State.WAITING; wait++) {
				LockSupport.parkNanos(10000000L);
			}
			CONNECTION.interruptScenario(reference); // ends the wait for the answer
		});
		// As a daemon, the helper does not keep the JVM alive if it is still running when the
		// tests end.
		connectionLoss.setDaemon(true);
		connectionLoss.start();
		// executeRequest runs on the test thread and is expected to return false once its wait is
		// interrupted after the acknowledgement. The listener hears code 28.
		assertEquals(false, new RaeScenario(CONNECTION, heard.listener(RaeAckListener.class), 9).executeRequest(reference));
		assertEquals("handleCode 28", heard.next());
	}
}
