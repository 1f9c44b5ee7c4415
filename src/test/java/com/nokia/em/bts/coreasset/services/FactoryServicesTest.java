/*
 * Checks the CoreAssetFactory's accessors against the shared CONNECTION and BTS from Heard, which
 * are registered with the PoseidonRuntime and already connected. It covers how connections are
 * handed out, the global settings, alarm and security handlers, the static strict flag, the
 * configuration holders and the configuration manager. Private fields of created objects are read
 * by name through Heard.field.
 */
package com.nokia.em.bts.coreasset.services;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.CONNECTION;
import static com.nokia.em.bts.coreasset.Heard.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.configuration.AbstractConfigEntry;
import com.nokia.em.bts.coreasset.configuration.BtsSource;
import com.nokia.em.bts.coreasset.configuration.ByteTriplet;
import com.nokia.em.bts.coreasset.configuration.ConfigurationUnit;
import com.nokia.em.bts.coreasset.configuration.CoreAssetConfig;
import com.nokia.em.bts.coreasset.configuration.CoreAssetConfiguration;
import com.nokia.em.bts.coreasset.configuration.ModuleConfiguration;
import com.nokia.em.bts.coreasset.configuration.SectorConfiguration;
import com.nokia.em.bts.rp.master.RatType;
import com.nokia.em.bts.rp.master.alarm.AlarmHandler;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.comm.ftp.FtpService;
import com.nokia.em.poseidon.services.certificate.CertificateService;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class FactoryServicesTest {

	@Test
	public void oneRegisteredStartedConnectionAndNewOnesOnRequest() {
		// The runtime's registered BTSConnectionImpl and the connection from
		// openConnectionWith(null, true) must be the very same object.
		assertSame(CONNECTION, PoseidonRuntime.getInstance().getService(BTSConnectionImpl.class));
		assertSame(CONNECTION, CoreAssetFactory.openConnectionWith(null, true));
		assertTrue(CONNECTION.isBTSConnected());
		// createConnection instead builds a new connection with its own BTS, and that connection
		// is not yet connected.
		BtsConnection created = CoreAssetFactory.createConnection();
		assertNotSame(CONNECTION, created);
		assertNotSame(BTS, ((BTSConnectionImpl) created).getBts());
		assertFalse(created.isBTSConnected());
	}

	@Test
	public void settingsAreSetAndReadBack() {
		// Test mode is switched on and back off, so the global flag ends false for the other
		// tests.
		CoreAssetFactory.setTestMode(true);
		assertTrue(CoreAssetFactory.isTestMode());
		CoreAssetFactory.setTestMode(false);
		assertFalse(CoreAssetFactory.isTestMode());
		// Empty anonymous implementations are enough, because only identity is compared.
		FtpService ftp = new FtpService() {
		};
		CoreAssetFactory.setFtpService(ftp);
		assertSame(ftp, CoreAssetFactory.getFtpService());
		CertificateService certificates = new CertificateService() {
		};
		// Once registered in the runtime under "certificates", the same object must come back from
		// the factory.
		PoseidonRuntime.getInstance().registerService(certificates, "certificates", true);
		// the switch's key is an emptied literal: it reads false, so the service is handed out
		assertSame(certificates, CoreAssetFactory.getCertificateService());
		// no implementation version when run from the classes folder: the emptied fallback text
		assertEquals("", CoreAssetFactory.getVersion());
	}

	@Test
	public void alarmAndSecurityHandlersAreMadeForTheConnection() throws Exception {
		// A plain alarm handler takes NodeType.BTS as its node type.
		AlarmHandler alarms = CoreAssetFactory.createAlarmHandler(CONNECTION);
		assertSame(CONNECTION, field(alarms, "connection"));
		assertEquals(NodeType.BTS, field(alarms, "nodeType"));
		AlarmHandler typed = CoreAssetFactory.createTypedAlarmHandler(CONNECTION, NodeType.TRS);
		assertSame(CONNECTION, field(typed, "connection"));
		assertEquals(NodeType.TRS, field(typed, "nodeType"));
		// The handlers from createAlarmHandlers are each bound to the connection, and together
		// their node types must cover every NodeType value.
		Set<AlarmHandler> all = CoreAssetFactory.createAlarmHandlers(CONNECTION);
		Set<Object> types = new HashSet<>();
		for (AlarmHandler handler : all) {
			assertSame(CONNECTION, field(handler, "connection"));
			types.add(field(handler, "nodeType"));
		}
		assertEquals(Set.of(NodeType.values()), types);
		// The default alarm handler has no connection.
		assertEquals(null, field(CoreAssetFactory.createDefaultAlarmHandler(), "connection"));
		assertSame(CONNECTION, field(CoreAssetFactory.createSecurityHandler(CONNECTION), "connection"));
	}

	@Test
	public void strictModeStaysOnceAlarmHandlersAreMadeAgain() {
		// strictMode is a static flag, so it is reset in finally to keep it from leaking into
		// other tests.
		AbstractConfigEntry.strictMode = true;
		try {
			CoreAssetFactory.getScenarioForType(CONNECTION);
			CoreAssetFactory.createAlarmHandlers(CONNECTION);
			// The value after the first round serves as the reference, and making alarm handlers a
			// second time must leave it unchanged.
			boolean strict = AbstractConfigEntry.strictMode;
			CoreAssetFactory.createAlarmHandlers(CONNECTION);
			assertEquals(strict, AbstractConfigEntry.strictMode);
		} finally {
			AbstractConfigEntry.strictMode = false;
		}
	}

	@Test
	public void editableConfigurationsHoldWhatTheyAreGiven() {
		// A named config built with order 3 starts with priority -1.
		CoreAssetConfig named = new CoreAssetConfig("sector", 3);
		assertEquals(3, named.getOrder());
		assertEquals(-1, named.getPriority());
		named.put("a", "1");
		Map<String, String> more = new HashMap<>(Map.of("b", "2"));
		// putAll copies the entries, so putting "c" into the source map afterwards does not reach
		// the config's properties.
		named.putAll(more);
		more.put("c", "3");
		assertEquals(Map.of("a", "1", "b", "2"), named.getProperties());

		// copy() on a CoreAssetConfig gives a SectorConfiguration, and adding one entry and then
		// removing index 0 leaves it empty.
		SectorConfiguration sector = new CoreAssetConfig((BtsSource) null).copy();
		sector.addEntry(new CoreAssetConfiguration(7));
		sector.removeEntryAt(0);
		assertEquals(List.of(), sector.getAllEntries());
		ModuleConfiguration module = new CoreAssetConfiguration((BtsSource) null).copyConfiguration();
		module.addElement(new CoreAssetConfig(null, 4, -1, -1, "", -1, -1, -1));
		module.removeElementAt(4);
		assertEquals(List.of(), module.getElements());
		// A copied ConfigurationUnit starts with no pending ids and no active ids.
		assertEquals(Set.of(), new ConfigurationUnit(5).copy().getPendingIds());
		assertEquals(Set.of(), new ConfigurationUnit(5).copy().getActiveIds());

		// the separators are emptied literals
		assertEquals("---", new ByteTriplet().toString());
		// (0, 7, 0) prints as "070", with the three parts side by side, and an unset triplet shows
		// "-" for each part.
		assertEquals("070", new ByteTriplet(0, 7, 0).toString());
	}

	@Test
	public void configurationManagerIsBoundAndReadyOnceTheBtsNotifies() throws Exception {
		BtsSource manager = CoreAssetFactory.createConfigurationManager(CONNECTION, null);
		assertSame(CONNECTION, manager.getBTSConnection());
		assertFalse(manager.isHWModelReady());
		// An unsolicited status 0 message from the BTS is what should make the hardware model
		// ready. Because this happens asynchronously, the loop polls every 10 ms for up to 10 s.
		BTS.push("<ResponseMessage status=\"0\"/>");
		long end = System.currentTimeMillis() + 10000;
		while (!manager.isHWModelReady() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertTrue(manager.isHWModelReady());

		RatType lte = new RatType();
		// Managers are cached per RatType: the same RatType object gives back the same manager,
		// and a fresh RatType gives a different one.
		BtsSource forLte = CoreAssetFactory.getConfigurationManager(CONNECTION, null, lte);
		assertSame(forLte, CoreAssetFactory.getConfigurationManager(CONNECTION, null, lte));
		assertNotSame(forLte, CoreAssetFactory.getConfigurationManager(CONNECTION, null, new RatType()));
		assertSame(CONNECTION, forLte.getBTSConnection());
	}
}
