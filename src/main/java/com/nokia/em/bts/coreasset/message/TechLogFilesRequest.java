/*
 * Request message naming tech log files by a name and a list of file names, addressed to a target
 * node type.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.List;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class TechLogFilesRequest extends BaseMessage {

	private String name;
	private List<String> fileNames;
	private NodeType target;

	public TechLogFilesRequest(int id, String name, List<String> fileNames, NodeType target) {
		super(id);
		this.name = name;
		this.fileNames = fileNames;
		this.target = target;
	}
}
