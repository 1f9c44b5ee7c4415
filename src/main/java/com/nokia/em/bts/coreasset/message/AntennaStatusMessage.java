/*
 * Outgoing status query for one sector, holding the sector id and the NodeType target it is
 * addressed to.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class AntennaStatusMessage extends BaseMessage {

	private int sectorId;
	private NodeType target;

	public AntennaStatusMessage(int id, int sectorId, NodeType target) {
		super(id);
		this.sectorId = sectorId;
		this.target = target;
	}
}
