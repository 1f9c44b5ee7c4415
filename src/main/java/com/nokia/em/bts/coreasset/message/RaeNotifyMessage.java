/*
 * Notification whose DOM node is passed whole to BaseMessage, with no further parsing here.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;

public class RaeNotifyMessage extends BaseMessage {

	public RaeNotifyMessage(int id, Node node) {
		super(id, node);
	}
}
