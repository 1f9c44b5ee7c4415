/*
 * Scenario creation request carrying only its message id.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class ScenarioCreateMessage extends BaseMessage {

	public ScenarioCreateMessage(int id) {
		super(id);
	}
}
