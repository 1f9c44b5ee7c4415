/*
 * Stand-in for the maker's BTS framework (rp.master): a session that offers a local folder to the BTS for
 * fetching (an FTP server in the original), with the account the BTS is to use.
 */
package com.nokia.em.bts.rp.master.filetransfer;

import java.io.File;
import java.net.InetAddress;
import java.util.UUID;

public class FileTransferSession {
	private static final int FTP_PORT = 21;

	private final String userName = System.getProperty("user.name");
	private final String password = UUID.randomUUID().toString();
	private File folder;

	FileTransferSession() {
	}

	/** Offers this folder to the BTS until the session is closed. */
	public void start(FileTransferListener2 listener, String dir) {
		File offered = new File(dir);
		if (!offered.isDirectory()) {
			throw new FileTransferException(404, "No such folder: " + dir);
		}
		folder = offered;
	}

	public void close() {
		folder = null;
	}

	public String getHost() {
		return InetAddress.getLoopbackAddress().getHostAddress();
	}

	public int getPort() {
		return FTP_PORT;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
