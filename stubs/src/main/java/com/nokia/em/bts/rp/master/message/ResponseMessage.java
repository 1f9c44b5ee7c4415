/* Stand-in for the maker's BTS framework (rp.master): the BTS's answer to a request; status 0 = accepted, 1 = pending, else refused. */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ResponseMessage extends BaseMessage {
	private final String reason;

	public ResponseMessage(int referenceNumber, Node node) {
		super(referenceNumber, node);
		reason = ((Element) node).getAttribute("reason");
	}

	public boolean isSuccess() {
		return getHeaderStatus() == 0;
	}

	public boolean isPending() {
		return getHeaderStatus() == 1;
	}

	public int getErrorCode() {
		return getHeaderErrorCode();
	}

	public String getReason() {
		return reason;
	}
}
