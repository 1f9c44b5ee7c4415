package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * Request of a {@link HwRequestScenario}: asks the given node for its hardware state.
 */
public class HwStateRequest extends BaseMessage {

	private final BtsMessage.NodeType nodeType;

	public HwStateRequest(int referenceNumber, BtsMessage.NodeType nodeType) {
		super(referenceNumber);
		this.nodeType = nodeType;
	}
}
