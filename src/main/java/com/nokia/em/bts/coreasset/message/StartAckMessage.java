/*
 * Reply message whose success flag is true only when the node's successful value reads true,
 * ignoring case; any other text, including an empty value, gives false.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class StartAckMessage extends BaseMessage {

	private boolean successful;

	public StartAckMessage(int id, Node node) {
		super(id);
		successful = Boolean.parseBoolean(NodeParser.value(node, "successful"));
	}

	public boolean isSuccessful() {
		return successful;
	}
}
