/* Stand-in for the maker's BTS framework (rp.master): makes the file transfers and sessions of one BTS link. */
package com.nokia.em.bts.rp.master.filetransfer;

import com.nokia.em.bts.rp.master.connection.StandInBts;

public class FileTransferFactory {
	private final StandInBts bts;

	public FileTransferFactory(StandInBts bts) {
		this.bts = bts;
	}

	public FileTransfer createFileTransfer() {
		return new FileTransfer(bts);
	}

	public FileTransferSession createSession() {
		return new FileTransferSession();
	}
}
