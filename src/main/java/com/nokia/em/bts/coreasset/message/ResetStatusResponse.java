/*
 * Parses a reset status reply from a DOM node; status stays -1 when its text is empty, and text
 * that is not an integer throws NumberFormatException.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class ResetStatusResponse extends BaseMessage {

	private int status = -1;

	public ResetStatusResponse(int id, Node node) {
		super(id);
		String value = NodeParser.value(node, "status");
		if (!value.isEmpty())
			status = Integer.parseInt(value);
	}

	public int getStatus() {
		return status;
	}
}
