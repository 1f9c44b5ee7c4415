/* Stand-in for the maker's platform (Poseidon): stream helpers. */
package com.nokia.em.poseidon.util.file;

import java.io.Closeable;
import java.io.IOException;

public final class FileUtil {

	private FileUtil() {
	}

	/** Closes a stream, if any, ignoring a failure to close. */
	public static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// nothing left to do with it
			}
		}
	}
}
