/*
 * Carries only the message identifier passed to BaseMessage, with no payload of its own.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class AcknowledgeMessage extends BaseMessage {

	public AcknowledgeMessage(int id) {
		super(id);
	}
}
