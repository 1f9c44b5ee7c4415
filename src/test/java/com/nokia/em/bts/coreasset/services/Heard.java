package com.nokia.em.bts.coreasset.services;

import static org.junit.Assert.assertNotNull;

import com.nokia.em.bts.ascu.StandInAscu;
import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.ascu.AntennaControl;
import com.nokia.em.bts.coreasset.ascu.Listener;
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

/** What a caller's listener hears, and the library's connection to the stand-in BTS. */
class Heard {
	static final BTSConnectionImpl CONNECTION = (BTSConnectionImpl) CoreAssetFactory.openConnection(null);
	static final StandInBts BTS = CONNECTION.getBts();

	private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
	private Object[] last;

	/** A listener of the given type that records each call. */
	<T> T as(Class<T> type) {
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
			calls.add(call);
			return null;
		}));
	}

	/** The library's ASCU handler, told to connect to the stand-in ASCU, with this listening. */
	AntennaControl connect(StandInAscu ascu) {
		AntennaControl handler = CoreAssetFactory.createAscuHandler();
		handler.addListener(as(Listener.class));
		handler.setServerUrl(ascu.getUrl());
		handler.connect();
		return handler;
	}

	/** The next call heard, as "name arg ...", waiting at most 10 s. */
	String next() throws InterruptedException {
		last = calls.poll(10, TimeUnit.SECONDS);
		assertNotNull("the listener heard nothing", last);
		return Arrays.stream(last).map(String::valueOf).collect(Collectors.joining(" "));
	}

	/** An argument of the call last heard. */
	Object arg(int index) {
		return last[index + 1];
	}

	/** The last request of this class the BTS got. */
	static <T> T request(StandInBts bts, Class<T> type) {
		List<?> all = bts.getRequests().stream().filter(type::isInstance).collect(Collectors.toList());
		assertNotNull("the BTS got no " + type.getSimpleName(), all.isEmpty() ? null : all);
		return type.cast(all.get(all.size() - 1));
	}

	/** A value an object the library made carries. */
	static Object field(Object object, String name) throws ReflectiveOperationException {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
}
