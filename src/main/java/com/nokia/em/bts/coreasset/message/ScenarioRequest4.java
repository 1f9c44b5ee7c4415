/*
 * Request message holding a cell id and an origin node type; the four-argument constructor adds a
 * sub-code, which otherwise stays zero.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioRequest4 extends BaseMessage {

	private int cellId;
	private NodeType origin;
	private int subCode;

	public ScenarioRequest4(int id, int cellId, NodeType origin) {
		super(id);
		this.cellId = cellId;
		this.origin = origin;
	}

	public ScenarioRequest4(int id, int cellId, NodeType origin, int subCode) {
		this(id, cellId, origin);
		this.subCode = subCode;
	}
}
