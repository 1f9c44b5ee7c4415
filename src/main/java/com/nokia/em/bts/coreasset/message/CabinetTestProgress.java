/*
 * Parses a cabinet test progress report from a DOM node; progress is -1 when the progress text is
 * empty and otherwise its integer value.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class CabinetTestProgress extends BaseMessage {

	private int progress = -1;

	public CabinetTestProgress(int id, Node node) {
		super(id);
		String value = NodeParser.value(node, "progress");
		if (!value.isEmpty())
			progress = Integer.parseInt(value);
	}

	public int getProgress() {
		return progress;
	}
}
