package com.nokia.em.bts.coreasset.configuration;

/**
 * Receives the outcome of a request that changes the configuration on the BTS: whether the BTS
 * accepted the request, then whether it completed it.
 */
public interface ConfigListener2
{
	void onAccepted();

	void onRejected(int errorCode);

	void onFailed(int errorCode);

	void onCompleted();
}
