/* Stand-in for the maker's BTS framework (rp.master): a radio access technology, by name; a configuration manager is kept per RAT. */
package com.nokia.em.bts.rp.master;

public final class RatType {
	private final String name;

	public RatType(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof RatType && ((RatType) other).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
