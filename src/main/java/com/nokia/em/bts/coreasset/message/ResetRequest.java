/*
 * Outgoing reset request with a Boolean enabled flag, which as a boxed value may also be null, and
 * an optional NodeType target.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ResetRequest extends BaseMessage {

	private Boolean enabled;
	private NodeType target;

	public ResetRequest(int id, Boolean enabled) {
		super(id);
		this.enabled = enabled;
	}

	public ResetRequest(int id, Boolean enabled, NodeType target) {
		this(id, enabled);
		this.target = target;
	}
}
