/*
 * Message carrying a HwManagementScenario2 configuration and the source node type, both stored by
 * reference beside the id given to the base class.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.coreasset.scenario.hwmanagement.HwManagementScenario2;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioUpdateMessage extends BaseMessage {

	private HwManagementScenario2 config;
	private NodeType source;

	public ScenarioUpdateMessage(int id, HwManagementScenario2 config, NodeType source) {
		super(id);
		this.config = config;
		this.source = source;
	}
}
