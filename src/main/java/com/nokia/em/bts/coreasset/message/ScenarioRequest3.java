/*
 * Request message with no fields of its own; only the id reaches the base class.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class ScenarioRequest3 extends BaseMessage {

	public ScenarioRequest3(int id) {
		super(id);
	}
}
