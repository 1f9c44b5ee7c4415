/* Stand-in for the maker's BTS framework (rp.master): a failed file transfer, with its code (404: no such file in the BTS's store). */
package com.nokia.em.bts.rp.master.filetransfer;

public class FileTransferException extends RuntimeException {
	private final int code;

	public FileTransferException(int code, String message) {
		super(message);
		this.code = code;
	}

	public FileTransferException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
