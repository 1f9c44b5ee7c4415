package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ScenarioRequest extends BaseMessage {

	private NodeType target;
	private boolean flagOne;
	private boolean flagTwo;
	private boolean flagThree;

	public ScenarioRequest(int id) {
		super(id);
	}

	public ScenarioRequest(int id, NodeType target, boolean flagOne, boolean flagTwo, boolean flagThree) {
		super(id);
		this.target = target;
		this.flagOne = flagOne;
		this.flagTwo = flagTwo;
		this.flagThree = flagThree;
	}
}
