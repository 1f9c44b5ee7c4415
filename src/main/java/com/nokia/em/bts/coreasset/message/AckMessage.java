/*
 * Parses an acknowledgement from a DOM node, reading the result, id and description child values
 * through NodeParser and keeping result as a number.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class AckMessage extends BaseMessage {

	private int result = -1;
	private String id;
	private String description;

	public AckMessage(int messageId, Node node) {
		super(messageId);
		String value = NodeParser.value(node, "result");
		// An empty result text leaves the default -1; any other text must be an integer, or
		// parseInt throws NumberFormatException.
		if (!value.isEmpty())
			result = Integer.parseInt(value);
		id = NodeParser.value(node, "id");
		description = NodeParser.value(node, "description");
	}

	public int getResult() {
		return result;
	}

	public String getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}
}
