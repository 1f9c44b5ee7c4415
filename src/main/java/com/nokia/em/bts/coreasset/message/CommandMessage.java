/*
 * Outgoing command in two shapes: a bare numeric command, or a file given by BTS id, file name and
 * NodeType target, optionally with a file index.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class CommandMessage extends BaseMessage {

	private int command;
	private int btsId;
	private String fileName;
	private NodeType target;
	private int fileIndex;

	/**
	 * Only command is set here, so btsId and fileIndex stay 0 and fileName and target stay null.
	 */
	public CommandMessage(int id, int command) {
		super(id);
		this.command = command;
	}

	public CommandMessage(int id, int btsId, String fileName, NodeType target) {
		super(id);
		this.btsId = btsId;
		this.fileName = fileName;
		this.target = target;
	}

	public CommandMessage(int id, int btsId, String fileName, int fileIndex, NodeType target) {
		super(id);
		this.btsId = btsId;
		this.fileName = fileName;
		this.fileIndex = fileIndex;
		this.target = target;
	}
}
