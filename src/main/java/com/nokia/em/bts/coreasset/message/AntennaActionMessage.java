/*
 * Outgoing request for one antenna, addressed by antenna id and a NodeType target, carrying either
 * an action with a power value or a free list of other values.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class AntennaActionMessage extends BaseMessage {

	private int antennaId;
	private String action;
	private float power;
	private NodeType target;
	private Object[] values;

	/**
	 * Action form: values stays null here, while the varargs form leaves action null and power 0.
	 */
	public AntennaActionMessage(int id, int antennaId, String action, float power, NodeType target) {
		super(id);
		this.antennaId = antennaId;
		this.action = action;
		this.power = power;
		this.target = target;
	}

	/** A setting of other values of an antenna device. */
	public AntennaActionMessage(int id, int antennaId, NodeType target, Object... values) {
		super(id);
		this.antennaId = antennaId;
		this.target = target;
		// The varargs array is stored as passed, so an array given by the caller is shared, and
		// passing no values gives an empty array.
		this.values = values;
	}
}
