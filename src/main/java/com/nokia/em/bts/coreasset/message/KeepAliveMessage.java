/*
 * Keep-alive message that carries nothing but the message id.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class KeepAliveMessage extends BaseMessage {

	public KeepAliveMessage(int id) {
		super(id);
	}
}
