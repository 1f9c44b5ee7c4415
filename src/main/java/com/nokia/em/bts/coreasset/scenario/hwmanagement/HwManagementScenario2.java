/*
 * Mutable holder of one ScenarioState and eleven string slots, each written and read through its
 * own setter and getter with no checks. Every slot, and the state, is null until it is set.
 * ScenarioState has a single constant, ACTIVE.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

/**
 * The state and the values of a hardware management scenario as the BTS reports them.
 */
public class HwManagementScenario2 {

	public enum ScenarioState {
		ACTIVE
	}

	private ScenarioState state;
	/**
	 * Nothing in this class ties a slot to a particular value, so the code that fills the slots
	 * and the code that reads them must agree on which position holds what.
	 */
	private String firstValue;
	private String secondValue;
	private String thirdValue;
	private String fourthValue;
	private String fifthValue;
	private String sixthValue;
	private String seventhValue;
	private String eighthValue;
	private String ninthValue;
	private String tenthValue;
	private String eleventhValue;

	public void setState(ScenarioState state) {
		this.state = state;
	}

	/**
	 * Setters accept null and overwrite any earlier value without a check.
	 */
	public void setFirstValue(String value) {
		firstValue = value;
	}

	public void setSecondValue(String value) {
		secondValue = value;
	}

	public void setThirdValue(String value) {
		thirdValue = value;
	}

	public void setFourthValue(String value) {
		fourthValue = value;
	}

	public void setFifthValue(String value) {
		fifthValue = value;
	}

	public void setSixthValue(String value) {
		sixthValue = value;
	}

	public void setSeventhValue(String value) {
		seventhValue = value;
	}

	public void setEighthValue(String value) {
		eighthValue = value;
	}

	public void setNinthValue(String value) {
		ninthValue = value;
	}

	public void setTenthValue(String value) {
		tenthValue = value;
	}

	public void setEleventhValue(String value) {
		eleventhValue = value;
	}

	public ScenarioState getState() {
		return state;
	}

	public String getFirstValue() {
		return firstValue;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public String getThirdValue() {
		return thirdValue;
	}

	public String getFourthValue() {
		return fourthValue;
	}

	public String getFifthValue() {
		return fifthValue;
	}

	public String getSixthValue() {
		return sixthValue;
	}

	public String getSeventhValue() {
		return seventhValue;
	}

	public String getEighthValue() {
		return eighthValue;
	}

	public String getNinthValue() {
		return ninthValue;
	}

	public String getTenthValue() {
		return tenthValue;
	}

	public String getEleventhValue() {
		return eleventhValue;
	}
}
