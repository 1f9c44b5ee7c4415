/*
 * Parses one configuration entry from a DOM node into four strings, id, name, value and
 * description, each read through NodeParser by its child element name.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class ConfigEntry extends BaseMessage {

	private String id;
	private String name;
	private String value;
	private String description;

	/**
	 * No text is converted, so no parse error can arise here; the message id given to BaseMessage
	 * is separate from the entry's own id text.
	 */
	public ConfigEntry(int messageId, Node node) {
		super(messageId);
		id = NodeParser.value(node, "id");
		name = NodeParser.value(node, "name");
		value = NodeParser.value(node, "value");
		description = NodeParser.value(node, "description");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}
}
