/* Stand-in for the maker's BTS framework (rp.master): confirms to the BTS which files of its list were fetched. */
package com.nokia.em.bts.rp.master.message;

import java.util.List;

public class FileListConfirmMessage extends BaseMessage {
	private final List<String> files;
	private final int btsId;

	public FileListConfirmMessage(int referenceNumber, List<String> files) {
		this(referenceNumber, files, -1);
	}

	public FileListConfirmMessage(int referenceNumber, List<String> files, int btsId) {
		super(referenceNumber);
		this.files = files;
		this.btsId = btsId;
	}
}
