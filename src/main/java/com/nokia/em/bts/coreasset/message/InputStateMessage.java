/*
 * Outgoing input state message that addresses an object by id, with an integer code, a slot number
 * and the NodeType target, all set at construction.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class InputStateMessage extends BaseMessage {

	private int objectId;
	private int code;
	private int slot;
	private NodeType target;

	public InputStateMessage(int id, int objectId, int code, int slot, NodeType target) {
		super(id);
		this.objectId = objectId;
		this.code = code;
		this.slot = slot;
		this.target = target;
	}
}
