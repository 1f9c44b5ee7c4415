/*
 * Outgoing scenario end message whose only content besides the id is a NodeType mode.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioEndMessage extends BaseMessage {

	private NodeType mode;

	public ScenarioEndMessage(int id, NodeType mode) {
		super(id);
		this.mode = mode;
	}
}
