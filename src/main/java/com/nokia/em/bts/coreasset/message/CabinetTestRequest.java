/*
 * Outgoing request to run a cabinet test by name, with optional parameters and an optional
 * NodeType target.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class CabinetTestRequest extends BaseMessage {

	private String name;
	private String parameters;
	private NodeType target;

	public CabinetTestRequest(int id, String name) {
		super(id);
		this.name = name;
	}

	public CabinetTestRequest(int id, String name, String parameters) {
		this(id, name);
		this.parameters = parameters;
	}

	public CabinetTestRequest(int id, String name, NodeType target) {
		this(id, name);
		this.target = target;
	}

	public CabinetTestRequest(int id, String name, String parameters, NodeType target) {
		// Chains through the name-and-parameters form, so all three fields are set here; the other
		// overloads leave whatever they are not given null.
		this(id, name, parameters);
		this.target = target;
	}
}
