/*
 * Outgoing request message carrying a name, a target node type and, through the four-argument
 * constructor, a list of integer ids; the three-argument constructor leaves that list null.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.List;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioInfoRequest extends BaseMessage {

	private String name;
	private NodeType target;
	private List<Integer> ids;

	public ScenarioInfoRequest(int id, String name, NodeType target) {
		super(id);
		this.name = name;
		this.target = target;
	}

	public ScenarioInfoRequest(int id, String name, NodeType target, List<Integer> ids) {
		this(id, name, target);
		this.ids = ids;
	}
}
