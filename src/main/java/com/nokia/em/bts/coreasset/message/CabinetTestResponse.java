/*
 * Parses the reply to a cabinet test request from a DOM node: a result code, a timeout and, when
 * present, the first fileInfo element as a FileTransferInfo.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CabinetTestResponse extends BaseMessage {

	private int resultCode = -1;
	private long timeout = -1;
	private FileTransferInfo fileInfo;

	public CabinetTestResponse(int id, Node node) {
		super(id);
		String value = NodeParser.value(node, "resultCode");
		if (!value.isEmpty())
			resultCode = Integer.parseInt(value);
		// Both numbers default to -1 when their text is empty, and the timeout is parsed as a
		// long.
		value = NodeParser.value(node, "timeout");
		if (!value.isEmpty())
			timeout = Long.parseLong(value);
		// The cast requires the node to be an Element; getElementsByTagName searches all
		// descendants, only the first match is kept, and fileInfo stays null when there is none.
		NodeList files = ((Element) node).getElementsByTagName("fileInfo");
		if (files.getLength() > 0)
			fileInfo = new FileTransferInfo(files.item(0));
	}

	public int getResultCode() {
		return resultCode;
	}

	public long getTimeout() {
		return timeout;
	}

	public FileTransferInfo getFileInfo() {
		return fileInfo;
	}
}
