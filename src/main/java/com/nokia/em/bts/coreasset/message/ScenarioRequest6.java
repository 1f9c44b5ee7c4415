/*
 * Request message pairing a list of tech log file entries with a target node type; the list
 * reference is stored as given, so later changes to it show through.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.List;

import com.nokia.em.bts.coreasset.scenario.techlogfiles.TechLogFileEntry;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioRequest6 extends BaseMessage {

	private List<TechLogFileEntry> files;
	private NodeType target;

	public ScenarioRequest6(int id, List<TechLogFileEntry> files, NodeType target) {
		super(id);
		this.files = files;
		this.target = target;
	}
}
