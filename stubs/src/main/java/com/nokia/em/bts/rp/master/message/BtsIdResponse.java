/* Stand-in for the maker's BTS framework (rp.master): the BTS's identity (btsId) and the files it offers (FileTransferInfo children). */
package com.nokia.em.bts.rp.master.message;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import java.util.List;
import org.w3c.dom.Node;

public class BtsIdResponse extends BaseMessage {
	private final int btsId;
	private final List<FileTransferInfo> fileInfos;

	public BtsIdResponse(int referenceNumber, Node node) {
		super(referenceNumber, node);
		btsId = Integer.parseInt(NodeParser.value(node, "btsId"));
		fileInfos = ResultMessage.readFiles(node);
	}

	public int getBtsId() {
		return btsId;
	}

	public List<FileTransferInfo> getFileInfos() {
		return fileInfos;
	}
}
