/*
 * Reply message built from a node: it reads an optional result code and collects every parameter
 * element's id and value into a map, both parsed as long numbers.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.HashMap;
import java.util.Map;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ScenarioInfoResponse extends BaseMessage {

	/**
	 * Stays -1 when the reply carries an empty result code.
	 */
	private int resultCode = -1;
	private Map<Long, Long> parameters = new HashMap<>();

	public ScenarioInfoResponse(int id, Node node) {
		super(id);
		String value = NodeParser.value(node, "resultCode");
		// An empty value keeps the -1 default; non-numeric text makes parseInt throw
		// NumberFormatException out of the constructor.
		if (!value.isEmpty())
			resultCode = Integer.parseInt(value);
		// getElementsByTagName searches all descendants, not only direct children; a repeated id
		// keeps the last value, and a non-numeric id or value makes Long.valueOf throw.
		NodeList list = ((Element) node).getElementsByTagName("parameter");
		for (int i = 0; i < list.getLength(); i++)
			parameters.put(Long.valueOf(NodeParser.value(list.item(i), "id")),
					Long.valueOf(NodeParser.value(list.item(i), "value")));
	}

	public int getResultCode() {
		return resultCode;
	}

	public Map<Long, Long> getParameters() {
		return parameters;
	}
}
