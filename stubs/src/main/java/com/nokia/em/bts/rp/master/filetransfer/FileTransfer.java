/*
 * Stand-in for the maker's BTS framework (rp.master): fetches one file from the BTS's file store (the stand-in
 * BTS's folder) to this machine, telling a listener how it goes.
 */
package com.nokia.em.bts.rp.master.filetransfer;

import com.nokia.em.bts.rp.master.connection.StandInBts;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileTransfer {
	private final StandInBts bts;
	private FileTransferInfo info;
	private String targetPath;
	private FileTransferListener2 listener;
	private volatile boolean cancelled;

	FileTransfer(StandInBts bts) {
		this.bts = bts;
	}

	/** The file to fetch. */
	public void setInfo(FileTransferInfo info) {
		this.info = info;
	}

	/** Where to put the file; by default a new temporary folder. */
	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public void setListener(FileTransferListener2 listener) {
		this.listener = listener;
	}

	/** Fetches the file, telling the listener set; returns the local file. */
	public File transfer() {
		return transfer(listener);
	}

	/** Fetches the file, telling this listener (may be null); returns the local file. */
	public File transfer(FileTransferListener2 listener) {
		return copy(targetPath != null ? new File(targetPath) : null, listener);
	}

	/** Fetches the file into this folder; returns the local file. */
	public File transfer(File targetFolder) {
		return copy(new File(targetFolder, fileName()), listener);
	}

	/** Fetches the file on a thread of its own; the listener hears how it went. */
	public void receiveAsync(FileTransferListener2 listener) {
		Thread thread = new Thread(() -> {
			try {
				transfer(listener);
			} catch (FileTransferException e) {
				// the listener has been told
			}
		}, "FileTransfer");
		thread.setDaemon(true);
		thread.start();
	}

	public void cancel() {
		cancelled = true;
	}

	private String fileName() {
		if (info == null || info.getFileName() == null || info.getFileName().isEmpty()) {
			throw new FileTransferException(400, "No file to transfer");
		}
		return info.getFileName();
	}

	private File copy(File target, FileTransferListener2 listener) {
		String name = fileName();
		String path = info.getPath() != null && !info.getPath().isEmpty() ? info.getPath() : name;
		File source = new File(bts.getFileStore(), path);
		try {
			if (cancelled) {
				throw new FileTransferException(499, "Transfer cancelled: " + path);
			}
			if (!source.isFile()) {
				throw new FileTransferException(404, "No such file: " + path);
			}
			if (target == null) {
				target = new File(Files.createTempDirectory("transfer").toFile(), name);
			}
			if (listener != null) {
				listener.fileStarted(path, source.length());
			}
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException | FileTransferException e) {
			if (listener != null) {
				listener.downloadFailed(path);
			}
			throw e instanceof FileTransferException ? (FileTransferException) e
					: new FileTransferException(500, "Copy failed: " + path, e);
		}
		if (listener != null) {
			listener.onFileSaved(target.getPath(), target.length());
			listener.notifyFinished(target.getPath());
		}
		return target;
	}
}
