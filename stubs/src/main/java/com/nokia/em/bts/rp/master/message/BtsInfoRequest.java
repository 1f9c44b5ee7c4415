/* Stand-in for the maker's BTS framework (rp.master): asks a BTS node for its identity and the files it offers. */
package com.nokia.em.bts.rp.master.message;

public class BtsInfoRequest extends BaseMessage {
	private final BtsMessage.NodeType target;

	public BtsInfoRequest(int referenceNumber) {
		this(referenceNumber, BtsMessage.NodeType.BTS);
	}

	public BtsInfoRequest(int referenceNumber, BtsMessage.NodeType target) {
		super(referenceNumber);
		this.target = target;
	}
}
