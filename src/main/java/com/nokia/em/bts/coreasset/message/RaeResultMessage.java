/*
 * Result message whose DOM node is handed whole to BaseMessage, with no fields parsed here.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;
import org.w3c.dom.Node;

public class RaeResultMessage extends BaseMessage {

	public RaeResultMessage(int id, Node node) {
		super(id, node);
	}
}
