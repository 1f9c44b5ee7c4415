/*
 * Stand-in for the maker's BTS framework (rp.master): the events of file transfers and of the scenarios that run them.
 * Every event is a no-op by default, so implementers override only what they need.
 */
package com.nokia.em.bts.rp.master.filetransfer;

public interface FileTransferListener2 {

	default void started() {
	}

	default void finished() {
	}

	default void cancelled() {
	}

	/** An error, with its code. */
	default void onError(int code) {
	}

	default void onTransferError(int code) {
	}

	default void onFileError(int code) {
	}

	default void transferAborted(int code) {
	}

	default void savedLogsCounted(int count) {
	}

	default void cancelFailed(int code) {
	}

	default void rejected(int code) {
	}

	default void failed(int code, String reason) {
	}

	/** A file starts to be transferred. */
	default void fileStarted(String fileName, long fileSize) {
	}

	/** The local copy of a file is written. */
	default void onFileSaved(String filePath, long fileSize) {
	}

	/** A file is done. */
	default void notifyFinished(String fileName) {
	}

	/** A file could not be transferred. */
	default void downloadFailed(String fileName) {
	}

	/** The overall progress, in percent. */
	default void progress(float percent) {
	}

	default void fileProgress(String fileName, float percent) {
	}

	default void onFileSize(String fileName, float size) {
	}

	default void onRate(String operationId, float rate) {
	}

	default void onTransferStart(String typeOfStart) {
	}

	default void onTransferType(String typeOfTransfer) {
	}

	default void onErrorText(String errorText) {
	}

	default void remoteFileSelected(String remoteFile) {
	}

	default void fileOpened(int openResult, String fileUrl) {
	}

	default void fileClosed(String fileHandle) {
	}

	default void onMessage(int id, String text) {
	}

	default void onBlockProgress(String fileName, int sentBlocks, int allBlocks) {
	}

	default void resultsReceived(String fileHandle, int maxResults, int remainingResults) {
	}

	default void stepChanged(String phase, int current, int total) {
	}
}
