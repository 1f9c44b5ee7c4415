/*
 * Message that carries nothing but the scenario id handed to its base class.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class ScenarioMessage extends BaseMessage {

	public ScenarioMessage(int id) {
		super(id);
	}
}
