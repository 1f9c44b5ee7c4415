package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import static org.junit.Assert.assertNotNull;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.ScenarioOperations;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.StandInBts;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The library's connection to the stand-in BTS, the scenarios of the entry, and what the test's listeners heard. */
class HwBts {
	final BTSConnectionImpl connection = (BTSConnectionImpl) CoreAssetFactory.openConnection(null);
	final StandInBts bts = connection.getBts();
	final ScenarioOperations scenarios = CoreAssetFactory.getScenario(connection);
	/** The connection is the one the library keeps: the requests of earlier tests come first. */
	private final int earlier = bts.getRequests().size();
	private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

	/** Records one call a listener got. */
	void hear(Object... call) {
		StringBuilder text = new StringBuilder();
		for (Object part : call) {
			text.append(text.length() == 0 ? "" : " ").append(part);
		}
		heard.add(text.toString());
	}

	/** The next call a listener got, waiting for it up to 10 s. */
	String next() throws InterruptedException {
		String call = heard.poll(10, TimeUnit.SECONDS);
		assertNotNull("the listener heard nothing", call);
		return call;
	}

	/** The n-th request the BTS got in this test, waiting for it up to 10 s. */
	BtsMessage request(int n) throws InterruptedException {
		for (int wait = 0; bts.getRequests().size() <= earlier + n && wait < 1000; wait++) {
			Thread.sleep(10);
		}
		return bts.getRequests().get(earlier + n);
	}

	/** A value a request holds, read from its field. */
	static Object field(Object request, String name) throws ReflectiveOperationException {
		Field field = request.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(request);
	}
}
