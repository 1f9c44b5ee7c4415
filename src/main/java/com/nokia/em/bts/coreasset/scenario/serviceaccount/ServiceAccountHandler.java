package com.nokia.em.bts.coreasset.scenario.serviceaccount;

/**
 * Handler told whether the BTS took the service account.
 */
public interface ServiceAccountHandler {

	void onSuccess();

	void onFailure(int errorCode);
}
