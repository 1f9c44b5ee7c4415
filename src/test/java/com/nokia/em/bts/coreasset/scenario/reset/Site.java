package com.nokia.em.bts.coreasset.scenario.reset;

import static org.junit.Assert.assertNotNull;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.ScenarioOperations;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.StandInBts;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The library's connection to the stand-in BTS, the scenarios of the entry, and what the test's listeners heard. */
class Site {
	final BTSConnectionImpl connection = (BTSConnectionImpl) CoreAssetFactory.openConnection(null);
	final StandInBts bts = connection.getBts();
	final ScenarioOperations scenarios = CoreAssetFactory.getScenario(connection);
	/** The connection is the one the library keeps: the requests of earlier tests come first. */
	private final int earlier = bts.getRequests().size();
	private final BlockingQueue<Object[]> heard = new LinkedBlockingQueue<>();
	private Object[] last;

	/** A listener of the given type that records each call. */
	<T> T listener(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0]
						: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
			}
			Object[] call = new Object[(args == null ? 0 : args.length) + 1];
			call[0] = method.getName();
			if (args != null) {
				System.arraycopy(args, 0, call, 1, args.length);
			}
			heard.add(call);
			return null;
		}));
	}

	/** The next call heard, as "name arg ...", waiting up to 30 s (a reset retry sleeps 10 s by design). */
	String next() throws InterruptedException {
		last = heard.poll(30, TimeUnit.SECONDS);
		assertNotNull("the listener heard nothing", last);
		return Arrays.stream(last).map(String::valueOf).collect(Collectors.joining(" "));
	}

	/** An argument of the call last heard. */
	Object arg(int index) {
		return last[index + 1];
	}

	/** The requests of this class the BTS got in this test, waiting up to 10 s for the first. */
	<T> List<T> requests(Class<T> type) throws InterruptedException {
		List<T> got = List.of();
		for (int wait = 0; got.isEmpty() && wait < 1000; wait++) {
			got = bts.getRequests().stream().skip(earlier).filter(r -> r.getClass() == type).map(type::cast)
					.collect(Collectors.toList());
			if (got.isEmpty()) {
				Thread.sleep(10);
			}
		}
		assertNotNull("the BTS got no " + type.getSimpleName(), got.isEmpty() ? null : got);
		return got;
	}

	/** The last request of this class the BTS got in this test. */
	<T> T request(Class<T> type) throws InterruptedException {
		List<T> got = requests(type);
		return got.get(got.size() - 1);
	}

	/** A value a request holds, read from its field. */
	static Object field(Object request, String name) throws ReflectiveOperationException {
		Field field = request.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(request);
	}
}
