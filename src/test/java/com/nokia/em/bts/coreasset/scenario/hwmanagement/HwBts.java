package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import static org.junit.Assert.assertNotNull;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.ScenarioOperations;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.StandInBts;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The library's connection to the stand-in BTS, the scenarios of the entry, and the calls the test's listeners got. */
class HwBts {
	final BTSConnectionImpl connection = (BTSConnectionImpl) CoreAssetFactory.openConnection(null);
	final StandInBts bts = connection.getBts();
	final ScenarioOperations scenarios = CoreAssetFactory.getScenario(connection);
	/** The connection is the one the library keeps: the requests of earlier tests come first. */
	private final int earlier = bts.getRequests().size();
	private final BlockingQueue<Object[]> heard = new LinkedBlockingQueue<>();

	/** A listener of the given type that records each call it gets: the method's name, then its arguments. */
	<T> T listener(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0]
						: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
			}
			Object[] call = new Object[args == null ? 1 : args.length + 1];
			call[0] = method.getName();
			if (args != null) {
				System.arraycopy(args, 0, call, 1, args.length);
			}
			heard.add(call);
			return null;
		}));
	}

	/** The next call a listener got, waiting for it up to 10 s. */
	Object[] nextCall() throws InterruptedException {
		Object[] call = heard.poll(10, TimeUnit.SECONDS);
		assertNotNull("the listener heard nothing", call);
		return call;
	}

	/** The next call a listener got, as its method's name and arguments separated by spaces. */
	String next() throws InterruptedException {
		StringBuilder text = new StringBuilder();
		for (Object part : nextCall()) {
			text.append(text.length() == 0 ? "" : " ").append(part);
		}
		return text.toString();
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
