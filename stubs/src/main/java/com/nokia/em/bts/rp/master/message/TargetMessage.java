/* Stand-in for the maker's BTS framework (rp.master): asks a BTS node about a target address. */
package com.nokia.em.bts.rp.master.message;

public class TargetMessage extends BaseMessage {
	private final String targetAddress;
	private final BtsMessage.NodeType node;

	public TargetMessage(int referenceNumber, String targetAddress, BtsMessage.NodeType node) {
		super(referenceNumber);
		this.targetAddress = targetAddress;
		this.node = node;
	}
}
