/*
 * Mutable holder for the name, type, state and owner strings of one record.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

public class RaeFullRecord {

	private String name;
	private String type;
	private String state;
	private String owner;

	public RaeFullRecord() {
	}

	/**
	 * Owner is not among the parameters, so it stays null until setOwner is called.
	 */
	public RaeFullRecord(String name, String type, String state) {
		super();
		this.name = name;
		this.type = type;
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

}
