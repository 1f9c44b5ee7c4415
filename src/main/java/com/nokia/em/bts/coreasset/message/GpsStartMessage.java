/*
 * Outgoing GPS start request holding an integer mode, an enabled flag and a NodeType source, all
 * fixed at construction.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class GpsStartMessage extends BaseMessage {

	private int mode;
	private boolean enabled;
	private NodeType source;

	public GpsStartMessage(int id, int mode, boolean enabled, NodeType source) {
		super(id);
		this.mode = mode;
		this.enabled = enabled;
		this.source = source;
	}
}
