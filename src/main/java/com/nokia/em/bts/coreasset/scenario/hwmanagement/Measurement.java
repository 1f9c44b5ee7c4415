package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * This is a single measurement: a code ({@linkplain #code}) with a measured value ({@linkplain #value}).
 */
public class Measurement {

	/**
	 * The code of the measurement.
	 */
	private int code = -1;
	
	/**
	 * The measured value as float.
	 */
	private float value = -1;

	
	public Measurement(int code, float value) {
		this.code = code;
		this.value = value;
	}
	

	public int getCode() {
		return code;
	}

	public float getValue() {
		return value;
	}	
}
