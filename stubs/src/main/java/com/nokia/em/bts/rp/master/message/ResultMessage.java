/*
 * Stand-in for the maker's BTS framework (rp.master): a result. Sent, it offers the BTS a file for a scenario;
 * received, it carries a result code and the files the BTS offers, and tells whether it is the last one.
 */
package com.nokia.em.bts.rp.master.message;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.tool.NodeParser;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Node;

public class ResultMessage extends BaseMessage {
	private int scenarioId;
	private int fixedLength = -1;
	private long checksum;
	private BtsMessage.NodeType target;
	private int resultCode = -1;
	private String fileName;
	private long fileSize = -1;
	private boolean last;
	private final List<FileTransferInfo> files;

	public ResultMessage(int referenceNumber, FileTransferInfo file, int scenarioId, int fixedLength) {
		this(referenceNumber, file, scenarioId, fixedLength, 0, BtsMessage.NodeType.BTS);
	}

	public ResultMessage(int referenceNumber, FileTransferInfo file, int scenarioId, long checksum, BtsMessage.NodeType target) {
		this(referenceNumber, file, scenarioId, -1, checksum, target);
	}

	public ResultMessage(int referenceNumber, FileTransferInfo file, int scenarioId, BtsMessage.NodeType target) {
		this(referenceNumber, file, scenarioId, -1, 0, target);
	}

	private ResultMessage(int referenceNumber, FileTransferInfo file, int scenarioId, int fixedLength, long checksum,
			BtsMessage.NodeType target) {
		super(referenceNumber);
		this.files = new ArrayList<>();
		this.files.add(file);
		this.scenarioId = scenarioId;
		this.fixedLength = fixedLength;
		this.checksum = checksum;
		this.target = target;
	}

	/** A result from the BTS: resultCode (-1 when absent), fileName, fileSize, last and FileTransferInfo children. */
	public ResultMessage(int referenceNumber, Node node) {
		super(referenceNumber, node);
		String code = NodeParser.value(node, "resultCode");
		resultCode = code.isEmpty() ? -1 : Integer.parseInt(code);
		fileName = NodeParser.value(node, "fileName");
		String size = NodeParser.value(node, "fileSize");
		fileSize = size.isEmpty() ? -1 : Long.parseLong(size);
		last = Boolean.parseBoolean(NodeParser.value(node, "last"));
		files = readFiles(node);
	}

	/** The FileTransferInfo child elements of a message. */
	static List<FileTransferInfo> readFiles(Node node) {
		List<FileTransferInfo> list = new ArrayList<>();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals("FileTransferInfo")) {
				list.add(new FileTransferInfo(child));
			}
		}
		return list;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getFileName() {
		return fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public boolean isLast() {
		return last;
	}

	public List<FileTransferInfo> getFiles() {
		return files;
	}
}
