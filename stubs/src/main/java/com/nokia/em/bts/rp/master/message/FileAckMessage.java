/* Stand-in for the maker's BTS framework (rp.master): acknowledges files the BTS offered, by name. */
package com.nokia.em.bts.rp.master.message;

public class FileAckMessage extends BaseMessage {
	private final String[] files;

	public FileAckMessage(int referenceNumber, String[] files) {
		super(referenceNumber);
		this.files = files;
	}
}
