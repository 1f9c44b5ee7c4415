/*
 * Message that starts a named scenario, carrying the pending message names, the file names and a
 * target node type; both lists are kept by reference, not copied.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.List;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioStartMessage extends BaseMessage {

	private String name;
	private List<String> pendingMessages;
	private List<String> fileNames;
	private NodeType target;

	public ScenarioStartMessage(int id, String name, List<String> pendingMessages, List<String> fileNames, NodeType target) {
		super(id);
		this.name = name;
		this.pendingMessages = pendingMessages;
		this.fileNames = fileNames;
		this.target = target;
	}
}
