package com.nokia.em.bts.coreasset.scenario.authentication;

import com.nokia.em.bts.rp.master.message.BaseMessage;

/**
 * Request of an {@link AuthenticationScenario}: the user name and password to check.
 */
public class AuthenticationMessage extends BaseMessage {

	private final String userName;
	private final String password;

	public AuthenticationMessage(int referenceNumber, String userName, String password) {
		super(referenceNumber);
		this.userName = userName;
		this.password = password;
	}
}
