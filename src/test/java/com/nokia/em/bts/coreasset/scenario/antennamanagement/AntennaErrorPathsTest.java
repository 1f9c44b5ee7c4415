/*
 * Runs antenna scenarios and one RAE scenario on the shared connection through their failure
 * paths: no reply, a refusal, a start acknowledgement, an unexpected reply and test mode. It
 * checks the code each listener hears first. One Heard records every listener's calls in order, so
 * each next() takes the call of the scenario just started. Each reply is scripted before its
 * scenario starts, because the BTS answers from what is queued for that message class.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.scenarios;
import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AntennaConfigMessage;
import com.nokia.em.bts.coreasset.message.AntennaRequestMessage;
import com.nokia.em.bts.coreasset.message.AntennaStatusMessage;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeAckListener;
import org.junit.Test;

public class AntennaErrorPathsTest {

	@Test
	public void sharedErrorPathsReachTheListenerAsCodes() throws Exception {
		Heard heard = new Heard();
		// no reply set: the BTS refuses with a NACK
		scenarios().startAntennaScenario(heard.listener(AntennaDeviceListener.class), 6, 0, 1f).start();
		assertEquals("NACK", "onResult 68", heard.next());

		BTS.reply(AntennaConfigMessage.class, "<ResponseMessage status=\"2\" errorCode=\"14\"/>");
		scenarios().startAntennaScenario(heard.listener(AntennaScenarioListener.class), 2, 1f, 2f).start();
		assertEquals("refusal code", "report 14 2", heard.next());

		BTS.reply(AntennaStatusMessage.class, "<StartAckMessage/>");
		scenarios().startAntennaScenario(heard.listener(AntennaScenarioListener.class), 4).start();
		assertEquals("start acknowledgement", "update 40 4", heard.next());

		BTS.reply(AntennaRequestMessage.class, "<StartAckMessage/>");
		scenarios().startAntennaScenario(heard.listener(AntennaScenarioListener.class), 7, false).start();
		assertEquals("unexpected reply", "onFailure 28 7", heard.next());

		// Test mode is on only for the RAE call. The finally block turns it off even when the
		// assertion fails, so later tests do not run in test mode.
		CoreAssetFactory.setTestMode(true);
		try {
			scenarios().startRaeScenario(heard.listener(RaeAckListener.class), 9).start();
			assertEquals("test mode", "handleCode 85", heard.next());
		} finally {
			CoreAssetFactory.setTestMode(false);
		}
	}
}
