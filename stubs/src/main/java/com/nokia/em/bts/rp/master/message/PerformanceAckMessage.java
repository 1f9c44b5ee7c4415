/* Stand-in for the maker's BTS framework (rp.master): acknowledges the files of a performance notification, by name. */
package com.nokia.em.bts.rp.master.message;

public class PerformanceAckMessage extends BaseMessage {
	private final String[] files;

	public PerformanceAckMessage(int referenceNumber, String[] files) {
		super(referenceNumber);
		this.files = files;
	}
}
