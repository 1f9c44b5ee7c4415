/*
 * Request message with a target node type and, depending on the constructor, file transfer details
 * or a scenario type; fields a constructor does not set stay null or zero.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioRequestMessage extends BaseMessage {

	private FileTransferInfo transferInfo;
	private NodeType target;
	private int scenarioType;

	public ScenarioRequestMessage(int id, FileTransferInfo transferInfo, NodeType target) {
		super(id);
		this.transferInfo = transferInfo;
		this.target = target;
	}

	public ScenarioRequestMessage(int id, NodeType target) {
		super(id);
		this.target = target;
	}

	/**
	 * Chains to the two-argument constructor, so transferInfo stays null here.
	 */
	public ScenarioRequestMessage(int id, NodeType target, int scenarioType) {
		this(id, target);
		this.scenarioType = scenarioType;
	}
}
