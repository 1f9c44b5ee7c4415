/*
 * Request message that carries only its scenario id.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class StopScenarioRequest extends BaseMessage {

	public StopScenarioRequest(int id) {
		super(id);
	}
}
