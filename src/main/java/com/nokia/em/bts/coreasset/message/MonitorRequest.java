/*
 * Outgoing request to start or stop monitoring a list of antennas for one NodeType data type.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.List;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class MonitorRequest extends BaseMessage {

	private List<Integer> antennaIds;
	private boolean start;
	private NodeType dataType;
	private int antennaIndex;

	public MonitorRequest(int id, List<Integer> antennaIds, boolean start, NodeType dataType) {
		super(id);
		this.antennaIds = antennaIds;
		this.start = start;
		this.dataType = dataType;
	}

	/**
	 * Same as the four-argument form plus an antenna index, which the shorter form leaves at 0.
	 * The list reference is stored, not copied, so later changes made by the caller show through.
	 */
	public MonitorRequest(int id, List<Integer> antennaIds, boolean start, int antennaIndex, NodeType dataType) {
		super(id);
		this.antennaIds = antennaIds;
		this.start = start;
		this.antennaIndex = antennaIndex;
		this.dataType = dataType;
	}
}
