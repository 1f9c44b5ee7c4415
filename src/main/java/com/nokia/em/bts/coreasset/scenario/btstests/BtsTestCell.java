package com.nokia.em.bts.coreasset.scenario.btstests;

/**
 * A BTS test entry: its name, its index and whether it is enabled.
 */
public class BtsTestCell {
	private final String name;
	private final int id;
	private final boolean enabled;
	private int btsIndex;

	public BtsTestCell(String name, int id, boolean enabled) {
		this(name, id, enabled, 0);
	}

	public BtsTestCell(String name, int id, boolean enabled, int btsIndex) {
		this.name = name;
		this.id = id;
		this.enabled = enabled;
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
