/*
 * Reply message reading a result and a status number from its node; each stays -1 when its value
 * is empty, and non-numeric text makes parseInt throw out of the constructor.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class StartScenarioReply extends BaseMessage {

	private int result = -1;
	private int status = -1;

	public StartScenarioReply(int id, Node node) {
		super(id);
		String value = NodeParser.value(node, "result");
		if (!value.isEmpty())
			result = Integer.parseInt(value);
		value = NodeParser.value(node, "status");
		if (!value.isEmpty())
			status = Integer.parseInt(value);
	}

	public int getResult() {
		return result;
	}

	public int getStatus() {
		return status;
	}
}
