/* Stand-in for the maker's BTS framework (rp.master): the negative acknowledgement a BTS sends for a request it cannot serve. */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;

public class NackMessage extends BaseMessage {

	public NackMessage(int referenceNumber, Node node) {
		super(referenceNumber, node);
	}

	public int getErrorCode() {
		return getHeaderErrorCode();
	}
}
