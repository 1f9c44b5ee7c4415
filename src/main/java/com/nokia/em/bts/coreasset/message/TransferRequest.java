/*
 * Request message carrying an overwrite flag and file transfer details; the four-argument
 * constructor adds a target node type, which the three-argument one leaves null.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class TransferRequest extends BaseMessage {

	private boolean overwrite;
	private FileTransferInfo transferInfo;
	private NodeType target;

	public TransferRequest(int id, boolean overwrite, FileTransferInfo transferInfo) {
		super(id);
		this.overwrite = overwrite;
		this.transferInfo = transferInfo;
	}

	/**
	 * Runs the shorter constructor first, then sets the target.
	 */
	public TransferRequest(int id, boolean overwrite, FileTransferInfo transferInfo, NodeType target) {
		this(id, overwrite, transferInfo);
		this.target = target;
	}
}
