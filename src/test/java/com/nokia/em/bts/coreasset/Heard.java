package com.nokia.em.bts.coreasset;

import static org.junit.Assert.assertNotNull;

import com.nokia.em.bts.coreasset.scenario.ScenarioOperations;
import com.nokia.em.bts.rp.master.connection.BTSConnectionImpl;
import com.nokia.em.bts.rp.master.connection.StandInBts;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The library's connection to the stand-in BTS, what a test's listeners heard, and the requests the BTS got since this
 * was made (the connection is the one the library keeps for the whole run: the requests of earlier tests come first).
 */
public class Heard {
	/**
	 * Opened when the class loads, and shared by every test that uses Heard.
	 */
	public static final BTSConnectionImpl CONNECTION = (BTSConnectionImpl) CoreAssetFactory.openConnection(null);
	public static final StandInBts BTS = CONNECTION.getBts();

	private final StandInBts bts;
	private final int earlier;
	private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
	private Object[] last;

	/** Counts the requests of the library's connection. */
	public Heard() {
		this(BTS);
	}

	/** Counts the requests of this BTS. */
	public Heard(StandInBts bts) {
		this.bts = bts;
		// Later requests are indexed from here: with 12 requests already sent, request(0) reads
		// getRequests().get(12).
		this.earlier = bts.getRequests().size();
	}

	/** The entry's scenarios, bound anew to the library's connection (the entry keeps one, which others may rebind). */
	public static ScenarioOperations scenarios() {
		return CoreAssetFactory.getScenario(CONNECTION);
	}

	/** A listener of the given type that records each call: the method's name, then its arguments. */
	public <T> T listener(Class<T> type) {
		// Object's own methods are answered without being recorded, so the proxy can be compared,
		// hashed and printed.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0]
						: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
			}
			// args is null for a no-argument method. onResult(68) is recorded as {"onResult", 68},
			// which next() prints as "onResult 68".
			Object[] call = new Object[(args == null ? 0 : args.length) + 1];
			call[0] = method.getName();
			if (args != null) {
				System.arraycopy(args, 0, call, 1, args.length);
			}
			calls.add(call);
			// Listener methods must return void or an object type, since a proxy returning null
			// for a primitive throws NullPointerException.
			return null;
		}));
	}

	/** The next call heard, waiting up to 30 s (a reset retry sleeps 10 s by design). */
	public Object[] nextCall() throws InterruptedException {
		// poll returns null on timeout, and the assertion turns that into a failure.
		last = calls.poll(30, TimeUnit.SECONDS);
		assertNotNull("the listener heard nothing", last);
		return last;
	}

	/** The next call heard, as "name arg ...". */
	public String next() throws InterruptedException {
		return Arrays.stream(nextCall()).map(String::valueOf).collect(Collectors.joining(" "));
	}

	/** An argument of the call last heard. */
	public Object arg(int index) {
		// Slot 0 of a call holds the method name, so argument 0 is in slot 1.
		return last[index + 1];
	}

	/** The requests of this class the BTS got since this was made, waiting up to 10 s for the first. */
	public <T> List<T> requests(Class<T> type) throws InterruptedException {
		// await returns quietly at the deadline; the assertion below reports an empty result.
		await(() -> !since(type).isEmpty());
		List<T> got = since(type);
		assertNotNull("the BTS got no " + type.getSimpleName(), got.isEmpty() ? null : got);
		return got;
	}

	/** The last request of this class the BTS got since this was made. */
	public <T> T request(Class<T> type) throws InterruptedException {
		List<T> got = requests(type);
		return got.get(got.size() - 1);
	}

	/** The n-th request (from 0) the BTS got since this was made, waiting up to 10 s for it. */
	public BtsMessage request(int n) throws InterruptedException {
		// There is no assertion here: if the request never comes, get throws
		// IndexOutOfBoundsException.
		await(() -> bts.getRequests().size() > earlier + n);
		return bts.getRequests().get(earlier + n);
	}

	/** A value an object holds: its field of that name, declared by its class or a superclass. */
	public static Object field(Object object, String name) throws ReflectiveOperationException {
		// The search stops at the first match up the hierarchy, so a subclass field hides a
		// superclass field of the same name.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	private <T> List<T> since(Class<T> type) {
		// Skipping by position before filtering leaves out every request sent before this object
		// existed.
		return bts.getRequests().stream().skip(earlier).filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Checks every 10 ms for up to 10 s, and returns either way.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
	}
}
