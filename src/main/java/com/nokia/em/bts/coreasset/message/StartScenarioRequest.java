/*
 * Request message with an optional target node type; the one-argument constructor leaves the
 * target null.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class StartScenarioRequest extends BaseMessage {

	private NodeType target;

	public StartScenarioRequest(int id) {
		super(id);
	}

	public StartScenarioRequest(int id, NodeType target) {
		super(id);
		this.target = target;
	}
}
