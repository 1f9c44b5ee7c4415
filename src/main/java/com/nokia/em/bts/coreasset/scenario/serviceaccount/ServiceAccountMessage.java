package com.nokia.em.bts.coreasset.scenario.serviceaccount;

import com.nokia.em.bts.rp.master.message.BaseMessage;

/**
 * Request of a {@link ServiceAccountScenario}: the service account to set on the BTS.
 */
public class ServiceAccountMessage extends BaseMessage {

	private final ServiceAccountRequest account;

	public ServiceAccountMessage(int referenceNumber, ServiceAccountRequest account) {
		super(referenceNumber);
		this.account = account;
	}
}
