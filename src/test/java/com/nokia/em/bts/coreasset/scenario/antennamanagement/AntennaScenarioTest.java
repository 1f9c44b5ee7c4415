/*
 * Checks that each antenna scenario overload sends the expected request to the BTS and passes the
 * scripted reply on to its listener. Each test scripts the reply, then makes a Heard so that only
 * requests sent afterwards count. It then starts the scenario and reads the listener's first call.
 * Finally it reads the request's fields by reflection with Heard.field. A test that scripts two
 * replies for one class also starts two scenarios that send that class.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.field;
import static com.nokia.em.bts.coreasset.Heard.scenarios;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.message.AntennaActionMessage;
import com.nokia.em.bts.coreasset.message.AntennaConfigMessage;
import com.nokia.em.bts.coreasset.message.AntennaRequestMessage;
import com.nokia.em.bts.coreasset.message.AntennaStatusMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import org.junit.Test;

public class AntennaScenarioTest {
	/**
	 * The reply these tests script for a request they expect to be accepted.
	 */
	private static final String OK = "<ResponseMessage status=\"0\"/>";

	@Test
	public void statusOfASectorReachesTheListener() throws Exception {
		BTS.reply(AntennaStatusMessage.class, "<AntennaStatusResponse status=\"2\"><value>tilted</value></AntennaStatusResponse>");
		Heard heard = new Heard();
		scenarios().startAntennaScenario(heard.listener(AntennaScenarioListener.class), 4).start();
		// The call is joined as the name, then the arguments: update, then the status 2 and the
		// text from the scripted reply, then the sector 4 given to the scenario.
		assertEquals("update 2 tilted 4", heard.next());
		AntennaStatusMessage sent = heard.request(AntennaStatusMessage.class);
		assertEquals(4, field(sent, "sectorId"));
		assertEquals(NodeType.BTS, field(sent, "target"));
	}

	@Test
	public void tiltAndAzimuthAreSetAndTheAntennaCleared() throws Exception {
		BTS.reply(AntennaConfigMessage.class, OK);
		Heard heard = new Heard();
		scenarios().startAntennaScenario(heard.listener(AntennaScenarioListener.class), 2, 6.5f, 120f).start();
		// An accepting response to the tilt and azimuth overload is heard as clear with the
		// antenna id, not as a success call.
		assertEquals("clear 2", heard.next());
		AntennaConfigMessage sent = heard.request(AntennaConfigMessage.class);
		assertEquals(2, field(sent, "antennaId"));
		assertEquals(6.5f, field(sent, "tilt"));
		assertEquals(120f, field(sent, "azimuth"));
	}

	@Test
	public void antennaIsSwitchedOnOrOff() throws Exception {
		BTS.reply(AntennaRequestMessage.class, OK);
		Heard heard = new Heard();
		scenarios().startAntennaScenario(heard.listener(AntennaScenarioListener.class), 7, true).start();
		assertEquals("onSuccess 7", heard.next());
		AntennaRequestMessage sent = heard.request(AntennaRequestMessage.class);
		assertEquals(7, field(sent, "cellId"));
		assertEquals(true, field(sent, "flag"));
	}

	@Test
	public void deviceValuesAreSet() throws Exception {
		// Two replies are queued because this test starts two device scenarios, and each sends one
		// AntennaActionMessage.
		BTS.reply(AntennaActionMessage.class, OK).reply(AntennaActionMessage.class, OK);
		Heard heard = new Heard();
		Byte[] value = { 1, 2 };
		scenarios().startAntennaScenario(heard.listener(AntennaDeviceListener.class), 3, 1.5f, value).start();
		assertEquals("onSuccess", heard.next());
		AntennaActionMessage sent = heard.request(AntennaActionMessage.class);
		assertEquals(3, field(sent, "antennaId"));
		// assertArrayEquals compares elements with equals, which for an array is identity. So the
		// request must hold the very Byte[] that was passed in, after the float.
		assertArrayEquals(new Object[] { 1.5f, value }, (Object[]) field(sent, "values"));

		scenarios().startAntennaScenario(heard.listener(AntennaDeviceListener.class), 5, 0.25f, 0.75f).start();
		assertEquals("onSuccess", heard.next());
		// request(Class) returns the last AntennaActionMessage since heard was made, so this is
		// the second scenario's request, for antenna 5.
		sent = heard.request(AntennaActionMessage.class);
		assertEquals(5, field(sent, "antennaId"));
		assertArrayEquals(new Object[] { 0.25f, 0.75f }, (Object[]) field(sent, "values"));
	}

	@Test
	public void deviceIntegerIsSet() throws Exception {
		BTS.reply(AntennaActionMessage.class, OK);
		Heard heard = new Heard();
		scenarios().startAntennaScenario(heard.listener(AntennaDeviceListener.class), 8, 42).start();
		assertEquals("onSuccess", heard.next());
		AntennaActionMessage sent = heard.request(AntennaActionMessage.class);
		assertEquals(8, field(sent, "antennaId"));
		// A single int argument is expected as a one-element values array holding the boxed 42.
		assertArrayEquals(new Object[] { 42 }, (Object[]) field(sent, "values"));
	}

	@Test
	public void attenuationIsSetWithTheMaskedActionName() throws Exception {
		BTS.reply(AntennaActionMessage.class, OK);
		Heard heard = new Heard();
		// The int and float overload is expected to fill the action and power fields instead of
		// values.
		scenarios().startAntennaScenario(heard.listener(AntennaDeviceListener.class), 6, 1, 3.5f).start();
		assertEquals("onSuccess", heard.next());
		AntennaActionMessage sent = heard.request(AntennaActionMessage.class);
		assertEquals(6, field(sent, "antennaId"));
		assertEquals("", field(sent, "action"));
		assertEquals(3.5f, field(sent, "power"));
	}
}
