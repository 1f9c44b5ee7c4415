/*
 * Runs each site job scenario end to end against the BTS reached through Heard.BTS. Every test
 * queues the replies the BTS gives to one request class, starts a scenario built by scenarios(),
 * reads what its listener heard in order with site.next(), and inspects fields of the sent
 * requests through field(). Replies queued for one class are used in queue order, so two queued
 * replies answer two requests or two runs. The last test maps a NACK and a refusal onto each job's
 * listener callback through answer().
 */
package com.nokia.em.bts.coreasset.scenario.reset;

import static com.nokia.em.bts.coreasset.Heard.BTS;
import static com.nokia.em.bts.coreasset.Heard.field;
import static com.nokia.em.bts.coreasset.Heard.scenarios;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.bts.coreasset.Heard;
import com.nokia.em.bts.coreasset.message.ExecuteMessage;
import com.nokia.em.bts.coreasset.message.GpsResetMessage;
import com.nokia.em.bts.coreasset.message.GpsStartMessage;
import com.nokia.em.bts.coreasset.message.ResetMessage;
import com.nokia.em.bts.coreasset.message.ResetRequest;
import com.nokia.em.bts.coreasset.message.ResetStatusRequest;
import com.nokia.em.bts.coreasset.message.ScenarioInfoRequest;
import com.nokia.em.bts.coreasset.message.ScenarioRequestMessage4;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams.BackhaulParam;
import com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams.BackhaulParams;
import com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams.ConfigureMessage;
import com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams.QueryMessage;
import com.nokia.em.bts.coreasset.scenario.acnonopbackhaulparams.ScenarioReporter;
import com.nokia.em.bts.coreasset.scenario.authentication.AuthenticationHandler;
import com.nokia.em.bts.coreasset.scenario.authentication.AuthenticationMessage;
import com.nokia.em.bts.coreasset.scenario.batterybackup.BatteryBackupHandler;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestHandler;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsModuleInfo;
import com.nokia.em.bts.coreasset.scenario.gpsmanagement.GpsSyncListener;
import com.nokia.em.bts.coreasset.scenario.hwmanagement.ScenarioCodes;
import com.nokia.em.bts.coreasset.scenario.serviceaccount.ServiceAccount;
import com.nokia.em.bts.coreasset.scenario.serviceaccount.ServiceAccountHandler;
import com.nokia.em.bts.coreasset.scenario.serviceaccount.ServiceAccountMessage;
import com.nokia.em.bts.coreasset.scenario.setrnd.RndListener;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** Reset, set RND, battery backup, GPS, backhaul, service account, authentication and execute code, from the entry. */
public class SiteJobsTest {
	/**
	 * Reply that accepts a request; in these tests it leads to each job's success callback, such
	 * as reportSuccess, onReset, onSuccess or reset.
	 */
	private static final String ACCEPTED = "<ResponseMessage status=\"0\"/>";
	/**
	 * Reply that refuses with error code 41; the jobs pass that same 41 on, for example as
	 * onFailure 41 or reportConfigureError 41.
	 */
	private static final String REFUSED = "<ResponseMessage status=\"2\" errorCode=\"41\"/>";
	/**
	 * Reply that rejects a request outright; the last test shows most jobs report it as 68, while
	 * GPS reset and execute code report 28.
	 */
	private static final String NACK = "<NackMessage errorCode=\"1\"/>";

	/**
	 * Hands out the recording listeners and gives back, through next(), request() and requests(),
	 * what they heard and what the BTS was sent.
	 */
	private final Heard site = new Heard();
	/**
	 * One recording handler shared by the reset tests and the last test; its runs are serial, so
	 * each next() reads the event of the run just started.
	 */
	private final BtsTestHandler reset = site.listener(BtsTestHandler.class);

	@Test
	public void resetWithRetriesSendsAgainAfterARefusal() throws Exception {
		// The first ResetRequest is refused and the second accepted, so the scenario must send a
		// second request before it can report success.
		BTS.reply(ResetRequest.class, REFUSED);
		BTS.reply(ResetRequest.class, ACCEPTED);
		scenarios().updateBatteryScenario(reset, Boolean.TRUE).start();
		// Success is the first event heard, so the refusal itself produces no event for the
		// listener.
		assertEquals("reportSuccess", site.next());
		List<ResetRequest> sent = site.requests(ResetRequest.class);
		assertEquals(2, sent.size());
		// The retry carries the same TRUE flag as the first request.
		assertEquals(Boolean.TRUE, field(sent.get(0), "enabled"));
		assertEquals(Boolean.TRUE, field(sent.get(1), "enabled"));
	}

	@Test
	public void resetAfterAStatusCheckReportsEachStatusThenSuccess() throws Exception {
		// Both status replies are listed in one call and are heard in that order, 52 then 51,
		// before the ResetRequest is answered.
		BTS.reply(ResetStatusRequest.class, "<ResetStatusResponse status=\"52\"/>", "<ResetStatusResponse status=\"51\"/>");
		BTS.reply(ResetRequest.class, ACCEPTED);
		scenarios().startBatteryScenario(reset, Boolean.FALSE).start();
		assertEquals("reportStatus 52", site.next());
		assertEquals("reportStatus 51", site.next());
		assertEquals("reportSuccess", site.next());
		// startBatteryScenario passes its flag on unchanged: FALSE here, TRUE in the last test.
		assertEquals(Boolean.FALSE, field(site.request(ResetRequest.class), "enabled"));
	}

	@Test
	public void setRndSendsTheDescriptionAndIdsAndReportsTheResultCode() throws Exception {
		// The result code of the reply, 17, is handed to setResult as it stands.
		BTS.reply(ScenarioInfoRequest.class, "<ScenarioInfoResponse resultCode=\"17\"/>");
		// The description and the id list reach the request's name and ids fields, compared by
		// equals.
		scenarios().startRndScenario(site.listener(RndListener.class), "rnd alarm", List.of(3, 4)).start();
		assertEquals("setResult 17", site.next());
		ScenarioInfoRequest request = site.request(ScenarioInfoRequest.class);
		assertEquals("rnd alarm", field(request, "name"));
		assertEquals(List.of(3, 4), field(request, "ids"));
	}

	@Test
	public void setRndStopEndsTheWaitOnASilentBts() throws Exception {
		// No reply strings: the BTS receives the request but never answers it.
		BTS.reply(ScenarioInfoRequest.class);
		Scenario rnd = scenarios().startRndScenario(site.listener(RndListener.class), "rnd alarm");
		rnd.start();
		// Waiting for the request first places the stop below after the send, so stop() ends the
		// wait for the reply.
		site.request(ScenarioInfoRequest.class);
		// stop() returns true while the receive is still pending.
		assertTrue(rnd.stop());
		// the receive ends without a reply: the code reports "not supported"
		assertEquals("setResult 28", site.next());
	}

	@Test
	public void batteryBackupTimeReachesTheHandlerFromTheReplyAndFromANotification() throws Exception {
		BTS.reply(ScenarioRequestMessage4.class, "<TimeValueMessage><timeValue>3600</timeValue></TimeValueMessage>");
		Scenario battery = scenarios().startBatteryScenario(site.listener(BatteryBackupHandler.class));
		battery.start();
		// the value's element name is a masked (empty) literal: the message keeps its default
		assertEquals("onTimeValue -1", site.next());
		// A message pushed without any request still reaches the handler, so the scenario keeps
		// listening after its first reply until it is stopped.
		BTS.push("<TimeValueMessage><timeValue>1800</timeValue></TimeValueMessage>");
		assertEquals("onTimeValue -1", site.next());
		// The scenario is still running after two messages, and stop() returns true.
		assertTrue(battery.stop());
		site.request(ScenarioRequestMessage4.class);
	}

	@Test
	public void gpsSyncSendsTheModeAndTheFlag() throws Exception {
		// On this listener, acceptance of the start message is heard as onReset.
		BTS.reply(GpsStartMessage.class, ACCEPTED);
		scenarios().startGpsScenario(site.listener(GpsSyncListener.class), 2, true).start();
		assertEquals("onReset", site.next());
		GpsStartMessage request = site.request(GpsStartMessage.class);
		// Mode 2 and the flag true, both given to startGpsScenario, are carried in the request's
		// mode and enabled fields.
		assertEquals(2, field(request, "mode"));
		assertEquals(true, field(request, "enabled"));
	}

	@Test
	public void gpsResetSendsTheMode() throws Exception {
		BTS.reply(GpsResetMessage.class, ACCEPTED);
		// The overload without a flag sends a GpsResetMessage instead of a GpsStartMessage; its
		// mode field carries 3.
		scenarios().startGpsScenario(site.listener(GpsModuleInfo.class), 3).start();
		assertEquals("onReset", site.next());
		assertEquals(3, field(site.request(GpsResetMessage.class), "mode"));
	}

	@Test
	public void backhaulQueryReportsTheValuesTheBtsSent() throws Exception {
		// Each element of the reply is named after a BackhaulParam constant, and its text becomes
		// that key's value, e.g. CMP_SERVER_PORT maps to the string 8080.
		BTS.reply(QueryMessage.class, "<ParamsMessage><PRIMARY_IOMS_IP_ADDRESS>10.0.0.1</PRIMARY_IOMS_IP_ADDRESS>"
				+ "<CMP_SERVER_PORT>8080</CMP_SERVER_PORT></ParamsMessage>");
		scenarios().startBackhaulScenario(site.listener(ScenarioReporter.class), true).start();
		// Only the prefix is checked; the reported BackhaulParams is the first argument of that
		// call, read through site.arg(0).
		assertTrue(site.next().startsWith("reportQueryResult "));
		assertEquals(Map.of(BackhaulParam.PRIMARY_IOMS_IP_ADDRESS, "10.0.0.1", BackhaulParam.CMP_SERVER_PORT, "8080"),
				((BackhaulParams) site.arg(0)).getParams());
		site.request(QueryMessage.class);
	}

	@Test
	public void backhaulConfigureSendsTheParamsAndReportsThem() throws Exception {
		// A single parameter; the same instance must reach both the request and the report.
		BackhaulParams params = new BackhaulParams(Map.of(BackhaulParam.CMP_DIRECTORY, "/certs"));
		BTS.reply(ConfigureMessage.class, ACCEPTED);
		scenarios().startBackhaulScenario(site.listener(ScenarioReporter.class), params).start();
		assertTrue(site.next().startsWith("reportConfigureResult "));
		// The report hands back the very object passed in, as assertSame proves.
		assertSame(params, site.arg(0));
		ConfigureMessage request = site.request(ConfigureMessage.class);
		assertSame(params, field(request, "params"));
		// The payload written for the BTS contains the parameter value /certs.
		assertTrue(request.getPayload().contains("/certs"));
	}

	@Test
	public void serviceAccountSendsTheAccountAndHearsSuccessOrTheRefusalCode() throws Exception {
		ServiceAccount account = new ServiceAccount(7, "operator", "secret");
		ServiceAccountHandler handler = site.listener(ServiceAccountHandler.class);
		// Two replies for two runs of the same handler: the first run is accepted, the second
		// refused.
		BTS.reply(ServiceAccountMessage.class, ACCEPTED);
		BTS.reply(ServiceAccountMessage.class, REFUSED);
		scenarios().startServiceAccountScenario(handler, account).start();
		assertEquals("onSuccess", site.next());
		scenarios().startServiceAccountScenario(handler, account).start();
		// The refusal's errorCode 41 reaches onFailure.
		assertEquals("onFailure 41", site.next());
		// The request carries the very ServiceAccount object given to the scenario.
		assertSame(account, field(site.request(ServiceAccountMessage.class), "account"));
	}

	@Test
	public void authenticationSendsTheUserAndPasswordAndHearsSuccessOrTheRefusalCode() throws Exception {
		AuthenticationHandler handler = site.listener(AuthenticationHandler.class);
		// As for the service account: the first run is accepted, the second refused with 41.
		BTS.reply(AuthenticationMessage.class, ACCEPTED);
		BTS.reply(AuthenticationMessage.class, REFUSED);
		scenarios().startAuthenticationScenario(handler, "operator", "secret").start();
		assertEquals("onSuccess", site.next());
		scenarios().startAuthenticationScenario(handler, "operator", "secret").start();
		assertEquals("onFailure 41", site.next());
		AuthenticationMessage request = site.request(AuthenticationMessage.class);
		// User name and password go into separate request fields.
		assertEquals("operator", field(request, "userName"));
		assertEquals("secret", field(request, "password"));
	}

	@Test
	public void executeCodeSendsTheForcedFlag() throws Exception {
		BTS.reply(ExecuteMessage.class, ACCEPTED);
		// The forced flag true reaches the request, and acceptance is heard as reset.
		scenarios().startCodeScenario(site.listener(ScenarioCodes.class), true).start();
		assertEquals("reset", site.next());
		assertEquals(true, field(site.request(ExecuteMessage.class), "forced"));
	}

	@Test
	public void aNackAndARefusalReachEachListenerAsItsJobMapsThem() throws Exception {
		// Listeners are made once and reused; answer() starts one run and reads its one event
		// before the next run begins.
		ScenarioReporter backhaul = site.listener(ScenarioReporter.class);
		GpsSyncListener gpsSync = site.listener(GpsSyncListener.class);
		GpsModuleInfo gpsReset = site.listener(GpsModuleInfo.class);
		ScenarioCodes code = site.listener(ScenarioCodes.class);
		// An empty parameter map is enough for a ConfigureMessage to be sent.
		BackhaulParams params = new BackhaulParams(Map.of());

		// The overload taking only the handler sends a ResetMessage: a NACK gives 68, a refusal
		// its error code 41.
		answer(ResetMessage.class, NACK, scenarios().startBatteryScenario(reset), "reportResult 68");
		answer(ResetMessage.class, REFUSED, scenarios().startBatteryScenario(reset), "reportResult 41");
		answer(ResetRequest.class, NACK, scenarios().updateBatteryScenario(reset, Boolean.TRUE), "reportResult 68");
		// A NACK on the status check ends the run before any ResetRequest, again with 68.
		answer(ResetStatusRequest.class, NACK, scenarios().startBatteryScenario(reset, Boolean.TRUE), "reportResult 68");
		// Answering the status check with 51 lets this run go on to its ResetRequest, whose NACK
		// is what answer() then checks.
		BTS.reply(ResetStatusRequest.class, "<ResetStatusResponse status=\"51\"/>");
		answer(ResetRequest.class, NACK, scenarios().startBatteryScenario(reset, Boolean.TRUE), "reportResult 68");
		answer(ScenarioInfoRequest.class, NACK, scenarios().startRndScenario(site.listener(RndListener.class), "rnd"), "setResult 68");
		answer(GpsStartMessage.class, NACK, scenarios().startGpsScenario(gpsSync, 1, false), "onFailure 68");
		answer(GpsStartMessage.class, REFUSED, scenarios().startGpsScenario(gpsSync, 1, false), "onFailure 41");
		// Unlike GPS start, a NACK on GPS reset is reported as 28, the same code execute code
		// reports for a NACK.
		answer(GpsResetMessage.class, NACK, scenarios().startGpsScenario(gpsReset, 1), "onFailure 28");
		answer(GpsResetMessage.class, REFUSED, scenarios().startGpsScenario(gpsReset, 1), "onFailure 41");
		// The query's NACK goes to reportQueryError, the configure's to reportConfigureError.
		answer(QueryMessage.class, NACK, scenarios().startBackhaulScenario(backhaul, false), "reportQueryError 68");
		answer(ConfigureMessage.class, NACK, scenarios().startBackhaulScenario(backhaul, params), "reportConfigureError 68");
		answer(ConfigureMessage.class, REFUSED, scenarios().startBackhaulScenario(backhaul, params), "reportConfigureError 41");
		answer(ServiceAccountMessage.class, NACK,
				scenarios().startServiceAccountScenario(site.listener(ServiceAccountHandler.class), new ServiceAccount(1)), "onFailure 68");
		answer(AuthenticationMessage.class, NACK,
				scenarios().startAuthenticationScenario(site.listener(AuthenticationHandler.class), "u", "p"), "onFailure 68");
		answer(ExecuteMessage.class, NACK, scenarios().startCodeScenario(code, false), "handleCode 28");
		answer(ExecuteMessage.class, REFUSED, scenarios().startCodeScenario(code, false), "handleCode 41");
	}

	/** Starts the scenario with the BTS answering its request with the reply, and checks what the listener hears. */
	private void answer(Class<? extends BtsMessage> request, String reply, Scenario scenario, String heard) throws Exception {
		// The single reply is queued before the start so it is ready when the scenario sends its
		// request.
		BTS.reply(request, reply);
		scenario.start();
		// The assertion message names the request class and the reply, so a failure shows which of
		// the many runs went wrong.
		assertEquals(request.getSimpleName() + " answered " + reply, heard, site.next());
	}
}
