/*
 * Reset request that adds restart, log-clearing and full-reset flags and a reset level to the
 * target kept by ResetMessage, whose two-argument constructor leaves its messageId at 0.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ExtendedResetMessage extends ResetMessage {

	private boolean restart;
	private boolean clearLog;
	private boolean fullReset;
	private int resetLevel;

	public ExtendedResetMessage(int id, NodeType target, boolean restart, boolean clearLog, boolean fullReset,
			int resetLevel) {
		super(id, target);
		this.restart = restart;
		this.clearLog = clearLog;
		this.fullReset = fullReset;
		this.resetLevel = resetLevel;
	}
}
