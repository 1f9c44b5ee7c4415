/*
 * Message carrying a ConfigValues.HwCallback and a device node type, both kept as given beside the
 * id handed to the base class.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.coreasset.scenario.hwmanagement.ConfigValues;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class SetupMessage extends BaseMessage {

	private ConfigValues.HwCallback callback;
	private NodeType deviceType;

	public SetupMessage(int id, ConfigValues.HwCallback callback, NodeType deviceType) {
		super(id);
		this.callback = callback;
		this.deviceType = deviceType;
	}
}
