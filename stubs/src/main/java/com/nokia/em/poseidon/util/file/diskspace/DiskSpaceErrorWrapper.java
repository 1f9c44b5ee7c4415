/*
 * Stand-in for the maker's platform (Poseidon): tells a full disk from other failures. The error of a failure
 * caused (anywhere in its chain) by a full disk is a DiskSpaceException, else the failure itself.
 */
package com.nokia.em.poseidon.util.file.diskspace;

import java.io.IOException;

public final class DiskSpaceErrorWrapper {
	private final Throwable error;

	private DiskSpaceErrorWrapper(Throwable error) {
		this.error = error;
	}

	public Throwable getError() {
		return error;
	}

	public static class Builder {
		private final Exception failure;

		public Builder(Exception failure) {
			this.failure = failure;
		}

		public DiskSpaceErrorWrapper build() {
			for (Throwable t = failure; t != null; t = t.getCause()) {
				if (t instanceof DiskSpaceException) {
					return new DiskSpaceErrorWrapper(t);
				}
				String message = String.valueOf(t.getMessage()).toLowerCase();
				if (t instanceof IOException && (message.contains("no space left") || message.contains("not enough space"))) {
					return new DiskSpaceErrorWrapper(new DiskSpaceException(t.getMessage(), t));
				}
			}
			return new DiskSpaceErrorWrapper(failure);
		}
	}
}
