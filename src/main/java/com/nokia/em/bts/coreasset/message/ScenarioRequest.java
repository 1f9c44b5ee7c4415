/*
 * Request with an id and, optionally, a target node type and three reset flags.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioRequest extends BaseMessage {

	private NodeType target;
	private boolean highPrioReset;
	private boolean bbuHwResetSniffOut;
	private boolean bbuHwReset;

	/**
	 * Leaves target null and all three reset flags false, their field defaults.
	 */
	public ScenarioRequest(int id) {
		super(id);
	}

	public ScenarioRequest(int id, NodeType target, boolean highPrioReset, boolean bbuHwResetSniffOut, boolean bbuHwReset) {
		super(id);
		this.target = target;
		this.highPrioReset = highPrioReset;
		this.bbuHwResetSniffOut = bbuHwResetSniffOut;
		this.bbuHwReset = bbuHwReset;
	}
}
