/*
 * Request message holding a test level string beside the scenario id.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class SetTestLevelRequest extends BaseMessage {

	private String testLevel;

	public SetTestLevelRequest(int id, String testLevel) {
		super(id);
		this.testLevel = testLevel;
	}
}
