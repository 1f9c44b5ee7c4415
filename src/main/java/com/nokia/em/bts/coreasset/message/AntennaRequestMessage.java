/*
 * Outgoing request about the antennas of one cell, holding the cell id, a boolean flag and the
 * NodeType target, none of which change after construction.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class AntennaRequestMessage extends BaseMessage {

	private int cellId;
	private boolean flag;
	private NodeType target;

	public AntennaRequestMessage(int id, int cellId, boolean flag, NodeType target) {
		super(id);
		this.cellId = cellId;
		this.flag = flag;
		this.target = target;
	}
}
