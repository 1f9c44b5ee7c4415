/* Stand-in for the maker's platform (Poseidon): the FTP service that the core asset is handed and hands back. */
package com.nokia.em.poseidon.comm.ftp;

public interface FtpService {
}
