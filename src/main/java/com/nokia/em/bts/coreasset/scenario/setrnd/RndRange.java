/*
 * Value object pairing a start and end with a name; the constructor stores them as given, with no
 * check that start does not exceed end.
 */
package com.nokia.em.bts.coreasset.scenario.setrnd;

public class  RndRange {
	private long rangeStart = 0;
	private long rangeEnd = 0;
	private String name = "";

	public RndRange(long start, long end, String name) {
		rangeStart = start;
		rangeEnd = end;
		this.name = name;
	}

	public long getRangeStart() {
		return rangeStart;
	}

	public long getRangeEnd() {
		return rangeEnd;
	}

	public String getName() {
		return name;
	}

}
