/*
 * Stand-in for the maker's platform (Poseidon): the runtime's registry of services, keyed by class, and its
 * configuration (the system properties; a key not set reads false).
 */
package com.nokia.em.poseidon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PoseidonRuntime {
	private static final PoseidonRuntime INSTANCE = new PoseidonRuntime();

	private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
	private final Configuration configuration = new Configuration();

	private PoseidonRuntime() {
	}

	public static PoseidonRuntime getInstance() {
		return INSTANCE;
	}

	/** Registers a service under its class; an earlier one of that class stays unless replace is set. */
	public void registerService(Object service, String name, boolean replace) {
		if (replace) {
			services.put(service.getClass(), service);
		} else {
			services.putIfAbsent(service.getClass(), service);
		}
	}

	/** The service registered under this class, else one that is an instance of it, else null. */
	public Object getService(Class<?> type) {
		Object service = services.get(type);
		if (service == null) {
			service = services.values().stream().filter(type::isInstance).findFirst().orElse(null);
		}
		return service;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	/** The runtime's settings. */
	public static final class Configuration {

		private Configuration() {
		}

		public boolean getBoolean(String key) {
			return Boolean.parseBoolean(System.getProperties().getProperty(key));
		}
	}
}
