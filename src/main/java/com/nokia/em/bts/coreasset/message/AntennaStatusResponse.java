/*
 * Parses an antenna status reply from a DOM node into a numeric status and a text value.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class AntennaStatusResponse extends BaseMessage {

	private int status = -1;
	private String value;

	public AntennaStatusResponse(int id, Node node) {
		super(id);
		String text = NodeParser.value(node, "status");
		// Status stays -1 when its text is empty; text that is not an integer throws
		// NumberFormatException.
		if (!text.isEmpty())
			status = Integer.parseInt(text);
		value = NodeParser.value(node, "value");
	}

	public int getStatus() {
		return status;
	}

	public String getValue() {
		return value;
	}
}
