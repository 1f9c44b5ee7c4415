package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

/**
 * A version of a RAE standard or specification.
 */
public class RaeVersion {

	private String version;

	public RaeVersion(String version) {
		this.version = version;
	}

	public String toString() {
		return version;
	}
}
