/*
 * Plain mutable holder of one licence, filled through setters and read through getters with no
 * checks, so an unset date reads null and an unset amount or level reads 0.
 */
package com.nokia.em.bts.coreasset.scenario.licencemanagement;

import java.util.Date;

/**
 * One licence the BTS holds: its identifier, validity dates, amount and level.
 */
public class LicenceDetail {

	private String identifier;

	/**
	 * The dates are kept and handed back as the same objects given, so changing one elsewhere
	 * changes this licence too.
	 */
	private Date startDate;

	private Date endDate;

	private Date checkDate;

	private long amount;

	private int level;

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getIdentifier() {
		return identifier;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public Date getCheckDate() {
		return checkDate;
	}

	public long getAmount() {
		return amount;
	}

	public int getLevel() {
		return level;
	}
}
