/*
 * Outgoing request carrying a request string and the NodeType source it concerns, both set once at
 * construction.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class HmRequestMessage extends BaseMessage {

	private String request;
	private NodeType source;

	public HmRequestMessage(int id, String request, NodeType source) {
		super(id);
		this.request = request;
		this.source = source;
	}
}
