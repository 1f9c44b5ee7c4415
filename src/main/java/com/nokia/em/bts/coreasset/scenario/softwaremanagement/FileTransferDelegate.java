/*
 * Wraps a FileTransferListener2 and passes each event straight through to it with unchanged
 * arguments. The only exception is the transfer type notification, which goes no further than this
 * class. The wrapper holds no state of its own beyond the wrapped listener.
 */
package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;

/**
 * Forwards file transfer events to another listener; the transfer type notification is ignored.
 */
public class FileTransferDelegate implements FileTransferListener2 {
	/**
	 * Every forwarding method dereferences this field, so a null delegate makes every event except
	 * onTransferType throw NullPointerException.
	 */
	private FileTransferListener2 delegate;

	public FileTransferDelegate(FileTransferListener2 delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onTransferStart(String typeOfStart) {
		delegate.onTransferStart(typeOfStart);
	}

	/**
	 * The empty body means the wrapped listener never receives onTransferType through this
	 * wrapper.
	 */
	@Override
	public void onTransferType(String typeOfTransfer) {

	}

	@Override
	public void fileStarted(String fileName, long fileSize) {
		delegate.fileStarted(fileName, fileSize);
	}

	@Override
	public void onFileSize(String fileName, float size) {
		delegate.onFileSize(fileName, size);
	}

	@Override
	public void progress(float totalProgress) {
		delegate.progress(totalProgress);
	}

	@Override
	public void finished() {
		delegate.finished();
	}

	@Override
	public void cancelled() {
		delegate.cancelled();
	}

	@Override
	public void onError(int errorCode) {
		delegate.onError(errorCode);
	}

	@Override
	public void onTransferError(int errorCode) {
		delegate.onTransferError(errorCode);
	}

	@Override
	public void onFileError(int errorCode) {
		delegate.onFileError(errorCode);
	}

	@Override
	public void onMessage(int id, String text) {
		delegate.onMessage(id, text);
	}

	@Override
	public void onErrorText(String errortext) {
		delegate.onErrorText(errortext);
	}

	@Override
	public void onBlockProgress(String filename, int sentblockcount, int blockcountall) {
		delegate.onBlockProgress(filename, sentblockcount, blockcountall);
	}
}
