/*
 * Reply message that reads the state text from its node through NodeParser and exposes it
 * unchanged.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class ScenarioStateMessage extends BaseMessage {

	private String state;

	public ScenarioStateMessage(int id, Node node) {
		super(id);
		state = NodeParser.value(node, "state");
	}

	public String getState() {
		return state;
	}
}
