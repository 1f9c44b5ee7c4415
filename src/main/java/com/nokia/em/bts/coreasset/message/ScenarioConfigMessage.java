/*
 * Outgoing scenario configuration message holding an integer code, a NodeType origin and a text,
 * all set at construction.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioConfigMessage extends BaseMessage {

	private int code;
	private NodeType origin;
	private String text;

	public ScenarioConfigMessage(int id, int code, NodeType origin, String text) {
		super(id);
		this.code = code;
		this.origin = origin;
		this.text = text;
	}
}
