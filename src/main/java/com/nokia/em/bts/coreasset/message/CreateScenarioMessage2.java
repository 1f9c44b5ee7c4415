/*
 * Outgoing scenario creation request carrying only a BTS number besides the message id.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class CreateScenarioMessage2 extends BaseMessage {

	private int btsNumber;

	public CreateScenarioMessage2(int id, int btsNumber) {
		super(id);
		this.btsNumber = btsNumber;
	}
}
