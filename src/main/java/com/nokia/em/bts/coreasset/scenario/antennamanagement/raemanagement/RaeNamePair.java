/*
 * Name/value string pair that is set once in the constructor and exposes only getters afterwards.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

public class RaeNamePair {

	private String name;
	private String value;

	public RaeNamePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

}
