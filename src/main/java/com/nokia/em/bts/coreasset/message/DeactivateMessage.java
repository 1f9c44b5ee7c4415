/*
 * Outgoing deactivation request naming a BTS by number and the NodeType target it applies to.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class DeactivateMessage extends BaseMessage {

	private int btsNumber;
	private NodeType target;

	public DeactivateMessage(int id, int btsNumber, NodeType target) {
		super(id);
		this.btsNumber = btsNumber;
		this.target = target;
	}
}
