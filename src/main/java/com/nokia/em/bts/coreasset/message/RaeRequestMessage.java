/*
 * Outgoing request identified by an integer parameter, optionally narrowed to a CellId and
 * extended with either a RaeNamePair or a pair of RaeVersion values.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.CellId;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeNamePair;
import com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement.RaeVersion;
import com.nokia.em.bts.rp.master.message.BaseMessage;

public class RaeRequestMessage extends BaseMessage {

	private int parameter;
	private CellId cellId;
	private RaeNamePair namePair;
	private RaeVersion standardVersion;
	private RaeVersion specificationVersion;

	public RaeRequestMessage(int id, int parameter) {
		super(id);
		this.parameter = parameter;
	}

	public RaeRequestMessage(int id, int parameter, CellId cellId) {
		// The constructors chain from the shortest form, so each one sets parameter and leaves
		// every field it is not given null; no constructor sets namePair and the two versions
		// together.
		this(id, parameter);
		this.cellId = cellId;
	}

	public RaeRequestMessage(int id, int parameter, CellId cellId, RaeNamePair namePair) {
		this(id, parameter, cellId);
		this.namePair = namePair;
	}

	public RaeRequestMessage(int id, int parameter, CellId cellId, RaeVersion standardVersion,
			RaeVersion specificationVersion) {
		this(id, parameter, cellId);
		this.standardVersion = standardVersion;
		this.specificationVersion = specificationVersion;
	}
}
