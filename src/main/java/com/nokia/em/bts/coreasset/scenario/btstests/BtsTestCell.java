/*
 * Holds one BTS test entry. The name and id are fixed at construction, and the index can be
 * changed later through setIndex.
 */
package com.nokia.em.bts.coreasset.scenario.btstests;

/**
 * A BTS test entry: its name, its id and its index.
 */
public class BtsTestCell {
	private final String name;
	private final int id;
	private int btsIndex;

	/**
	 * Starts the index at 0.
	 */
	public BtsTestCell(String name, int id, boolean enabled) {
		this(name, id, enabled, 0);
	}

	public BtsTestCell(String name, int id, boolean enabled, int btsIndex) {
		this.name = name;
		this.id = id;
		this.btsIndex = btsIndex;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return btsIndex;
	}

	public void setIndex(int btsIndex) {
		this.btsIndex = btsIndex;
	}
}
