/* Stand-in for the maker's platform (Poseidon): float comparison. */
package com.nokia.em.poseidon.util;

public final class FloatUtil {

	private FloatUtil() {
	}

	/** Whether value differs from other at float precision. */
	public static boolean differs(float value, double other) {
		return Float.compare(value, (float) other) != 0;
	}
}
