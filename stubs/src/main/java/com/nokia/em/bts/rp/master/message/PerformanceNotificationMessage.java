/* Stand-in for the maker's BTS framework (rp.master): the BTS's notice of new performance files (transactionId, FileTransferInfo children). */
package com.nokia.em.bts.rp.master.message;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class PerformanceNotificationMessage extends BaseMessage {
	private final int transactionId;
	private final FileTransferInfo[] files;

	public PerformanceNotificationMessage(int referenceNumber, Node node) {
		super(referenceNumber, node);
		transactionId = Integer.parseInt(NodeParser.value(node, "transactionId"));
		files = ResultMessage.readFiles(node).toArray(new FileTransferInfo[0]);
	}

	public int getTransactionId() {
		return transactionId;
	}

	public FileTransferInfo[] getFiles() {
		return files;
	}
}
