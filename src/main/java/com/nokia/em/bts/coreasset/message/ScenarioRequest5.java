/*
 * Request message holding a type number, an address string, an error info block and a destination
 * node type, all stored as given beside the id passed to the base class.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.coreasset.scenario.hwmanagement.ErrorInfoBlock;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioRequest5 extends BaseMessage {

	private int type;
	private String address;
	private ErrorInfoBlock params;
	private NodeType destination;

	public ScenarioRequest5(int id, int type, String address, ErrorInfoBlock params, NodeType destination) {
		super(id);
		this.type = type;
		this.address = address;
		this.params = params;
		this.destination = destination;
	}
}
