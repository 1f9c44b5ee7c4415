/*
 * Message holding a name, a slot number and a node type, stored as given beside the id passed to
 * the base class.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioResultMessage extends BaseMessage {

	private String name;
	private int slot;
	private NodeType mode;

	public ScenarioResultMessage(int id, String name, int slot, NodeType mode) {
		super(id);
		this.name = name;
		this.slot = slot;
		this.mode = mode;
	}
}
