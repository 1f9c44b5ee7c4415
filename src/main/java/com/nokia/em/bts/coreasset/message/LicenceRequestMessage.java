/*
 * Outgoing message carrying a licence key string and the NodeType target it is sent to, both set
 * at construction.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class LicenceRequestMessage extends BaseMessage {

	private String licenceKey;
	private NodeType target;

	public LicenceRequestMessage(int id, String licenceKey, NodeType target) {
		super(id);
		this.licenceKey = licenceKey;
		this.target = target;
	}
}
