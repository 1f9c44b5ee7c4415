/*
 * Parses every reading element of a DOM node, in document order, into a Reading made of a label
 * and a numeric value.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.bts.coreasset.scenario.techlogfiles.Reading;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReadingsReport extends BaseMessage {

	private List<Reading> readings = new ArrayList<>();

	public ReadingsReport(int id, Node node) {
		super(id);
		NodeList list = ((Element) node).getElementsByTagName("reading");
		// The node must be an Element; a missing or non-numeric value text makes
		// Double.parseDouble throw, so one bad reading fails the whole report.
		for (int i = 0; i < list.getLength(); i++)
			readings.add(new Reading(NodeParser.value(list.item(i), "label"),
					Double.parseDouble(NodeParser.value(list.item(i), "value"))));
	}

	public List<Reading> getReadings() {
		return readings;
	}
}
