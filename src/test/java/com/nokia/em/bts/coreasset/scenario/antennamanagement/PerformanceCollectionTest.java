/*
 * Starts a performance collection task on the shared connection and checks what happens around BTS
 * notifications. At start, the source is asked to set its status. Each pushed notification is
 * heard as onStart, then onFinish. Each notification is also answered with a PerformanceAckMessage
 * that carries the notification's transactionId. Separate Heard objects keep the source's calls
 * and the listener's calls apart.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.scenarios;
import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.performancemanagement.DefaultFileSelector;
import com.nokia.em.bts.coreasset.scenario.performancemanagement.PerformanceListener;
import com.nokia.em.bts.coreasset.scenario.performancemanagement.PerformanceSource;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.message.PerformanceAckMessage;
import java.util.HashMap;
import org.junit.Test;

public class PerformanceCollectionTest {

	@Test
	public void taskStartsAndNotificationsAreHeard() throws Exception {
		Heard source = new Heard();
		Heard heard = new Heard();
		Scenario task = scenarios().startPerformanceScenario(heard.listener(PerformanceListener.class), new DefaultFileSelector(),
				source.listener(PerformanceSource.class), new Heard().listener(FileTransferListener2.class), "cell-7", new HashMap<>(), false);
		task.start();
		assertEquals("nothing stored before", "setStatus 1", source.next());

		BTS.reply(PerformanceAckMessage.class); // the BTS answers no acknowledgement
		// a notified file is not collected: the file name is cut with an emptied separator literal and throws;
		// the listener still hears the end and the BTS gets its acknowledgement
		BTS.push("<PerformanceNotificationMessage transactionId=\"9007\">"
				+ "<FileTransferInfo path=\"/pm/a/20261211/0800/cell-7/data.xml\"/></PerformanceNotificationMessage>");
		assertEquals("onStart", heard.next());
		assertEquals("onFinish", heard.next());
		// The acknowledgement's reference number is expected to be the notification's
		// transactionId, 9007.
		assertEquals(9007, heard.request(PerformanceAckMessage.class).getReferenceNumber());
		// A silent reply is queued again for the second notification: one per
		// PerformanceAckMessage that the task sends.
		BTS.reply(PerformanceAckMessage.class);
		BTS.push("<PerformanceNotificationMessage transactionId=\"9008\"/>");
		assertEquals("onStart", heard.next());
		assertEquals("onFinish", heard.next());
		assertEquals(9008, heard.request(PerformanceAckMessage.class).getReferenceNumber());
		// This counts over every request the shared BTS has had in the run, not only those since
		// heard was made. So exactly two acknowledgements in the whole run are expected.
		assertEquals(2, BTS.getRequests().stream().filter(PerformanceAckMessage.class::isInstance).count());
		task.stop();
	}
}
