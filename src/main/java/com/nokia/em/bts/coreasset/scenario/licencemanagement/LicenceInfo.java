/*
 * Plain holder for one licence's id, key, quantity, issue and expiry times, usage limit and
 * feature code. It is filled either all at once by the seven-argument constructor or field by
 * field through setters. The no-argument constructor leaves every number at zero and the key null,
 * which is the state a new LicenceList starts with.
 */
package com.nokia.em.bts.coreasset.scenario.licencemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;

public class LicenceInfo {

	private long licenceId;

	private int quantity;

	private long issueTime;

	private long expiryTime;

	private long usageLimit;

	private String licenceKey;

	private int featureCode;

	public LicenceInfo() {

	}

	/**
	 * The id arrives as lid; each argument is stored as given, with no range or null checks, so a
	 * null key or negative times are kept unchanged.
	 */
	public LicenceInfo(long lid, String licenceKey, int quantity, long issueTime, long expiryTime, long usageLimit,
			int featureCode) {
		boolean current = LicenceScenario2.flag;
		this.licenceId = lid;
		this.licenceKey = licenceKey;
		this.quantity = quantity;
		this.issueTime = issueTime;
		this.expiryTime = expiryTime;
		this.usageLimit = usageLimit;
		this.featureCode = featureCode;
		if (CoreAssetFactory.callCount != 0) {
			boolean toggled = !current;
			LicenceScenario2.flag = toggled;
		}
	}

	public void setLicenceId(long licenceId) {
		this.licenceId = licenceId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setIssueTime(long issueTime) {
		this.issueTime = issueTime;
	}

	public void setExpiryTime(long expiryTime) {
		this.expiryTime = expiryTime;
	}

	public void setUsageLimit(long usageLimit) {
		this.usageLimit = usageLimit;
	}

	public void setLicenceKey(String licenceKey) {
		this.licenceKey = licenceKey;
	}

	public void setFeatureCode(int featureCode) {
		this.featureCode = featureCode;
	}

	public long getLicenceId() {
		return licenceId;
	}

	public int getQuantity() {
		return quantity;
	}

	public long getIssueTime() {
		return issueTime;
	}

	public long getExpiryTime() {
		return expiryTime;
	}

	public long getUsageLimit() {
		return usageLimit;
	}

	public String getLicenceKey() {
		return licenceKey;
	}

	public int getFeatureCode() {
		return featureCode;
	}
}
