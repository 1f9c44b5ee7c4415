/*
 * Outgoing GPS reset request carrying one integer mode besides the message id.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class GpsResetMessage extends BaseMessage {

	private int mode;

	public GpsResetMessage(int id, int mode) {
		super(id);
		this.mode = mode;
	}
}
