/* Stand-in for the maker's BTS framework (rp.master): one of the BTS's status answers about a target; "last" tells whether more follow. */
package com.nokia.em.bts.rp.master.message;

import com.nokia.em.bts.rp.master.tool.NodeParser;
import org.w3c.dom.Node;

public class StatusResponse extends ResponseMessage {
	private final boolean last;

	public StatusResponse(int referenceNumber, Node node) {
		super(referenceNumber, node);
		last = Boolean.parseBoolean(NodeParser.value(node, "last"));
	}

	public boolean isLast() {
		return last;
	}
}
