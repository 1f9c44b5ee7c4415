/* Stand-in for the maker's BTS framework (rp.master): the BTS's negative answer to an interrupt request, with its errorCode. */
package com.nokia.em.bts.rp.master.message;

import org.w3c.dom.Node;

public class NackResponse extends NackMessage {

	public NackResponse(int referenceNumber, Node node) {
		super(referenceNumber, node);
	}
}
