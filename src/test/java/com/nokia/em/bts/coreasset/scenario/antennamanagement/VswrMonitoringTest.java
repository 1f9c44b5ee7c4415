/*
 * Starts VSWR monitoring for antennas 1 and 3 on antenna index 2, then stops it. Start and stop
 * each send a MonitorRequest, with the start flag set and then cleared. The hardware list that
 * follows the start acceptance is handed to the callback as data.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.field;
import static com.nokia.em.bts.coreasset.Heard.scenarios;
import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.message.MonitorRequest;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.vswr.monitoring.VswrMonitoringCallback;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class VswrMonitoringTest {

	@Test
	public void monitoringStartsHandsOnDataAndStops() throws Exception {
		String ok = "<ResponseMessage status=\"0\"/>";
		// Replies for one class are queued in request order. The start gets an acceptance and a
		// HardwareListMessage; the stop gets only an acceptance.
		BTS.reply(MonitorRequest.class, ok, "<HardwareListMessage/>").reply(MonitorRequest.class, ok);
		Heard heard = new Heard();
		List<Integer> antennas = Arrays.asList(1, 3);
		Scenario monitoring = scenarios().startVswrScenario(antennas, 2, heard.listener(VswrMonitoringCallback.class));
		monitoring.start();
		assertEquals("onStarted", heard.next());
		MonitorRequest sent = heard.request(MonitorRequest.class);
		assertEquals(antennas, field(sent, "antennaIds"));
		assertEquals(2, field(sent, "antennaIndex"));
		assertEquals(true, field(sent, "start"));
		// The empty HardwareListMessage is expected to reach the callback as an empty list, which
		// prints as [].
		assertEquals("onVswrData []", heard.next());

		monitoring.stop();
		assertEquals("onStopped", heard.next());
		// The last MonitorRequest since heard was made is now the stop request.
		sent = heard.request(MonitorRequest.class);
		assertEquals(antennas, field(sent, "antennaIds"));
		assertEquals(false, field(sent, "start"));
	}
}
