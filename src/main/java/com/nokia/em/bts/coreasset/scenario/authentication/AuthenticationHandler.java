package com.nokia.em.bts.coreasset.scenario.authentication;

/**
 * Handler told whether the BTS accepted the user name and password.
 */
public interface AuthenticationHandler {

	void onSuccess();

	void onFailure(int errorCode);
}
