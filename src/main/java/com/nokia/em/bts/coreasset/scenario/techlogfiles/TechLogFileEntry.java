package com.nokia.em.bts.coreasset.scenario.techlogfiles;

/**
 * A tech log file the BTS offers: its name and its type code.
 */
public class TechLogFileEntry {
	private final String name;

	public TechLogFileEntry(String name, int type) {
		this.name = name;
	}

	/** The file's code: the reference the BTS names it by. */
	public String getCode() {
		return name;
	}
}
