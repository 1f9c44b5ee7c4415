/*
 * Supplies the account id, user name and password sent to the BTS.
 */
package com.nokia.em.bts.coreasset.scenario.serviceaccount;

public interface ServiceAccountRequest {
	public int getAccountId();
	public String getUserName();
	public String getPassword();
}
