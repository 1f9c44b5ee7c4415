/*
 * Outgoing execute request holding a forced flag and the NodeType target the execution applies to.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ExecuteMessage extends BaseMessage {

	private boolean forced;
	private NodeType target;

	public ExecuteMessage(int id, boolean forced, NodeType target) {
		super(id);
		this.forced = forced;
		this.target = target;
	}
}
