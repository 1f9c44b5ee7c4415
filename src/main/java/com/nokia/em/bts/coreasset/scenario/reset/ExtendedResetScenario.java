/*
 * Resets a target node with extra options. It carries the restart, clear-log and full-reset flags
 * and the reset level into an ExtendedResetMessage in place of a plain ResetMessage. Starting,
 * sending, waiting and reporting stay with ResetScenario and ResetRunner, which call createMessage
 * on each run.
 */
package com.nokia.em.bts.coreasset.scenario.reset;

import com.nokia.em.bts.coreasset.message.ExtendedResetMessage;
import com.nokia.em.bts.coreasset.message.ResetMessage;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestHandler;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class ExtendedResetScenario extends ResetScenario
{
	private boolean restart;
	private boolean clearLog;
	private boolean fullReset;
	private int resetLevel;
	
	public ExtendedResetScenario(BtsConnection connection, BtsTestHandler listener, NodeType target, boolean restart, boolean clearLog, boolean fullReset, int resetLevel)
	{
		super(connection, listener, target);
		this.restart = restart;
		this.clearLog = clearLog;
		this.fullReset = fullReset;
		this.resetLevel = resetLevel;
	}
	
	@Override
	protected ResetMessage createMessage(int scenarioId)
	{
		// This constructor chains through the target-only constructor, so messageId stays -1 and
		// plays no part in the message built here.
		return new ExtendedResetMessage(scenarioId, target, restart, clearLog, fullReset, resetLevel);
	}

}
