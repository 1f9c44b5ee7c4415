/*
 * Outgoing licence request holding a label, a deadline as a long and the NodeType target; no unit
 * for the deadline is fixed here.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class LicenceRequest extends BaseMessage {

	private String label;
	private long deadline;
	private NodeType target;

	public LicenceRequest(int id, String label, long deadline, NodeType target) {
		super(id);
		this.label = label;
		this.deadline = deadline;
		this.target = target;
	}
}
