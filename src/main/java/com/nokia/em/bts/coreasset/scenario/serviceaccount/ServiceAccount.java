/*
 * Holds an account id, user name and password and returns them through the ServiceAccountRequest
 * getters; there are no setters, so the values are fixed once constructed.
 */
package com.nokia.em.bts.coreasset.scenario.serviceaccount;

public class ServiceAccount implements ServiceAccountRequest {

	private int accountId = 0;
	private String userName = "";
	private String password = "";

	/**
	 * With only an id, the user name and password become empty strings rather than null.
	 */
	public ServiceAccount(int accountId) {
		this(accountId,"","");
	}

	public ServiceAccount(int accountId, String userName, String password) {
		this.accountId = accountId;
		this.userName = userName;
		this.password = password;
	}

	/************************************************************************
	 * ServiceAccountRequest interface implementation
	 ************************************************************************/

	@Override
	public int getAccountId() {
		return accountId;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public String getPassword() {
		return password;
	}
}
