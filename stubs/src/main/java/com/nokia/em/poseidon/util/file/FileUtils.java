/* Stand-in for the maker's platform (Poseidon): file helpers, on java.nio. */
package com.nokia.em.poseidon.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {

	private FileUtils() {
	}

	public static String getFileName(File file) {
		return file.getName();
	}

	/** A new empty folder in the system's temporary folder. */
	public static File createTempDirectory(String prefix) throws IOException {
		return Files.createTempDirectory(prefix).toFile();
	}

	/** Copies source onto target (the target comes first), replacing it. */
	public static void copyFile(File target, File source) throws IOException {
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Renames a file within its folder; returns the renamed file, or null when it cannot be renamed. */
	public static File rename(File file, String newName) {
		try {
			return Files.move(file.toPath(), file.toPath().resolveSibling(newName)).toFile();
		} catch (IOException e) {
			return null;
		}
	}
}
