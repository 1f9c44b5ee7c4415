package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * The data a hardware event request carries to the BTS.
 */
public class ErrorInfoBlock {

	private final String data;

	public ErrorInfoBlock(String data) {
		this.data = data;
	}
}
