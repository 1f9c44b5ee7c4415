/*
 * Drives the failure paths of the commissioner, the commissioning scenario and the ASCU handler.
 * For each BTS request, the first call gets a queued refusal with an errorCode and the second gets
 * no reply. The test checks which code each listener method reports. The ASCU case makes session
 * start fail and checks the connect fault and the handler's count.
 */
package com.nokia.em.bts.coreasset.services;

import static org.junit.Assert.assertEquals;

import com.nokia.em.bts.ascu.StandInAscu;
import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.ascu.AntennaControl;
import com.nokia.em.bts.coreasset.commissioning.CommissioningListener;
import com.nokia.em.bts.coreasset.commissioning.FileCommissioner;
import com.nokia.em.bts.coreasset.message.TransferRequest;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.StandInBts;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener;
import com.nokia.em.bts.rp.master.message.BtsInfoRequest;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class ServiceErrorPathsTest {
	/**
	 * A refusal has status 2, and its errorCode is filled in by String.format.
	 */
	private static final String REFUSED = "<ResponseMessage status=\"2\" errorCode=\"%d\"/>";
	private final BTSConnectionImpl connection = (BTSConnectionImpl) CoreAssetFactory.createConnection();
	private final StandInBts bts = connection.getBts();

	/** A request with no reply set is answered with a NACK by the BTS. */
	@Test
	public void refusalsAndNacksReachTheListenerAsCodes() throws Exception {
		Heard heard = new Heard();
		FileCommissioner commissioner = CoreAssetFactory.createCommissioning(connection);
		bts.reply(BtsInfoRequest.class, String.format(REFUSED, 7));
		commissioner.queryBtsInfo(heard.listener(CommissioningListener.class));
		// The refusal's errorCode 7 is passed straight through to onBtsInfoError.
		assertEquals("onBtsInfoError 7", heard.next());
		commissioner.queryBtsInfo(heard.listener(CommissioningListener.class));
		// No reply is queued for the second query, so the BTS answers with a NACK, which the
		// listener receives as 28.
		assertEquals("onBtsInfoError 28", heard.next());

		// refused.xml is never written, so it does not exist on disk.
		File file = new File(Files.createTempDirectory("commissioning").toFile(), "refused.xml");
		bts.reply(TransferRequest.class, String.format(REFUSED, 5));
		commissioner.commissionFile(heard.listener(CommissioningListener.class), new FileTransferListener(), file);
		// For transfers the listener gets 302 rather than the BTS's errorCode 5, while the NACK
		// again arrives as 28.
		assertEquals("onTransferError 302", heard.next());
		commissioner.commissionFile(heard.listener(CommissioningListener.class), new FileTransferListener(), file);
		assertEquals("onTransferError 28", heard.next());

		com.nokia.em.bts.coreasset.scenario.commissioning.CommissioningListener listener = heard
				.listener(com.nokia.em.bts.coreasset.scenario.commissioning.CommissioningListener.class);
		bts.reply(BtsInfoRequest.class, String.format(REFUSED, 9));
		CoreAssetFactory.getScenario(connection).startCommissioning(listener).start();
		// The scenario reports the refusal's own code 9 through reportStatus, and 28 for the NACK
		// that follows.
		assertEquals("reportStatus 9", heard.next());
		CoreAssetFactory.getScenario(connection).startCommissioning(listener).start();
		assertEquals("reportStatus 28", heard.next());
	}

	@Test
	public void ascuRefusingTheSessionIsAConnectFault() throws Exception {
		// This StandInAscu answers initSession with -1.
		StandInAscu ascu = new StandInAscu(0).value("initSession", -1);
		ascu.start();
		Heard heard = new Heard();
		AntennaControl handler = AscuHandlerTest.connect(heard, ascu);
		try {
			// the fault's text is a masked literal: empty
			assertEquals("onConnectFault -1 ", heard.next());
			// After the failed connect, the handler reports CoreAssetFactory.INVALID_INDEX as its
			// count, and finally only has to stop the ASCU.
			assertEquals(CoreAssetFactory.INVALID_INDEX, handler.getCount());
		} finally {
			ascu.stop();
		}
	}
}
