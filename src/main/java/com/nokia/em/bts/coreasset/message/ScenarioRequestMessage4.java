/*
 * Request message holding only a destination node type beside the id that goes to the base class.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioRequestMessage4 extends BaseMessage {

	private NodeType destination;

	public ScenarioRequestMessage4(int id, NodeType destination) {
		super(id);
		this.destination = destination;
	}
}
