/*
 * Outgoing control message for an object, holding its id, a mode and an action as integers; the
 * five-argument form also sets the NodeType target, which the four-argument form leaves null.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class CoreAssetControl extends BaseMessage {

	private int objectId;
	private int mode;
	private int action;
	private NodeType target;

	public CoreAssetControl(int id, int objectId, int mode, int action) {
		super(id);
		this.objectId = objectId;
		this.mode = mode;
		this.action = action;
	}

	public CoreAssetControl(int id, int objectId, int mode, int action, NodeType target) {
		this(id, objectId, mode, action);
		this.target = target;
	}
}
