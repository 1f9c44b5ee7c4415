/*
 * Reply message whose node is handed to CabinetScenario.parseCabinets to build the list of cabinet
 * items.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.List;

import com.nokia.em.bts.coreasset.scenario.cabinettests.CabinetItem;
import com.nokia.em.bts.coreasset.scenario.cabinettests.CabinetScenario;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScenarioResponse extends BaseMessage {

	private List<CabinetItem> cabinetItems;

	public ScenarioResponse(int id, Node node) {
		super(id);
		// The cast assumes the reply node is an Element; any other node kind throws
		// ClassCastException.
		cabinetItems = CabinetScenario.parseCabinets((Element) node);
	}

	public List<CabinetItem> getCabinetItems() {
		return cabinetItems;
	}
}
