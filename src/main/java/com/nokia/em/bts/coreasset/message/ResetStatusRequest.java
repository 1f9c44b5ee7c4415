/*
 * Outgoing query for the reset status; the one-argument form leaves the NodeType target null, and
 * the other form sets it.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ResetStatusRequest extends BaseMessage {

	private NodeType target;

	public ResetStatusRequest(int id) {
		super(id);
	}

	public ResetStatusRequest(int id, NodeType target) {
		super(id);
		this.target = target;
	}
}
