/*
 * Outgoing reset request for a NodeType target; the three-argument form also records a second
 * message id, which the two-argument form leaves at 0.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ResetMessage extends BaseMessage {

	private NodeType target;
	private int messageId;

	public ResetMessage(int id, NodeType target) {
		super(id);
		this.target = target;
	}

	public ResetMessage(int id, int messageId, NodeType target) {
		super(id);
		this.messageId = messageId;
		this.target = target;
	}
}
