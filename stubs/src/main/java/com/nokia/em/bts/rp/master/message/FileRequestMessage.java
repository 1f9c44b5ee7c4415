/* Stand-in for the maker's BTS framework (rp.master): asks the BTS for files, by name. */
package com.nokia.em.bts.rp.master.message;

public class FileRequestMessage extends BaseMessage {
	private final String[] files;

	public FileRequestMessage(int referenceNumber, String[] files) {
		super(referenceNumber);
		this.files = files;
	}
}
