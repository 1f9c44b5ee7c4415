/*
 * Outgoing cancel request that names what to cancel; the two-argument form leaves the NodeType
 * target null, and the three-argument form sets it as well.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class CancelMessage extends BaseMessage {

	private String name;
	private NodeType target;

	public CancelMessage(int id, String name) {
		super(id);
		this.name = name;
	}

	public CancelMessage(int id, String name, NodeType target) {
		this(id, name);
		this.target = target;
	}
}
