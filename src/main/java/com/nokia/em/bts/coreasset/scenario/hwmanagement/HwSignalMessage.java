package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * Request of a {@link HwSignalScenario}: a flag and a text for the given node.
 */
public class HwSignalMessage extends BaseMessage {

	private final boolean flag;
	private final String text;
	private final BtsMessage.NodeType nodeType;

	public HwSignalMessage(int referenceNumber, boolean flag, String text, BtsMessage.NodeType nodeType) {
		super(referenceNumber);
		this.flag = flag;
		this.text = text;
		this.nodeType = nodeType;
	}
}
