/*
 * Checks how replies from the BTS reach a scenario on the connection that
 * CoreAssetFactory.createConnection returns before each test. Two scripted replies to one request
 * arrive as two messages, in order. A request with no scripted reply gets a NackMessage.
 * interruptScenario ends a receive that is still waiting.
 */
package com.nokia.em.bts.coreasset.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;

public class XmlMessageParserTest {
	private BTSConnectionImpl connection;
	private int reference;

	@Before
	public void connect() {
		connection = (BTSConnectionImpl) CoreAssetFactory.createConnection();
		// A scenario reference is made before each test. Each send below carries it, and each
		// receive waits on it.
		reference = connection.createScenario();
	}

	@Test
	public void replyReachesTheScenarioAsTheMessageItNames() {
		connection.getBts().reply(IntValueMessage.class, "<IntValueMessage/>", "<Unknown><item/></Unknown>");
		connection.sendToBTS(new IntValueMessage(reference, 7));

		BtsMessage first = connection.receiveFromBTS(reference, 1000);
		assertTrue(first instanceof IntValueMessage);
		// An IntValueMessage reply with no content is expected to parse as invalid, with -1 as its
		// value.
		assertFalse(((IntValueMessage) first).isValid());
		assertEquals(-1, ((IntValueMessage) first).getValue());
		BtsMessage second = connection.receiveFromBTS(reference, 1000);
		// An element whose name matches no message class is expected back as a NodeMessage that
		// holds the element's DOM node.
		assertEquals("Unknown", ((NodeMessage) second).getNode().getNodeName());
	}

	@Test
	public void requestWithoutAnswerIsRefused() {
		connection.sendToBTS(new TimeValueMessage(reference, 5L));
		assertTrue(connection.receiveFromBTS(reference, 1000) instanceof NackMessage);
	}

	@Test
	public void interruptEndsAWaitingReceive() throws Exception {
		CompletableFuture<BtsMessage> waiting = CompletableFuture.supplyAsync(() -> connection.receiveFromBTS(reference));
		// The short sleep lets the async receive start waiting before the interrupt. The receive
		// must then return null within 5 s instead of blocking.
		Thread.sleep(100);
		connection.interruptScenario(reference);
		assertNull(waiting.get(5, TimeUnit.SECONDS));
	}
}
