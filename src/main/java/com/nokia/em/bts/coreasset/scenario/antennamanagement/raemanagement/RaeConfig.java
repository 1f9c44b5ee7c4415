/*
 * Plain mutable holder for a key, value and unit string triple.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

public class RaeConfig {

	private String key;
	private String value;
	private String unit;
	
	
	public RaeConfig(){}
	
	/**
	 * The parameter order is key, unit, value, which is not the field order, so callers must pass
	 * the unit second.
	 */
	public RaeConfig(String key,String unit,String value) {
		super();
		this.key = key;
		this.unit = unit;
		this.value = value;
	}
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
