/* Stand-in for the maker's platform (Poseidon): a disk ran out of space. */
package com.nokia.em.poseidon.util.file.diskspace;

public class DiskSpaceException extends Exception {

	public DiskSpaceException(String message, Throwable cause) {
		super(message, cause);
	}
}
