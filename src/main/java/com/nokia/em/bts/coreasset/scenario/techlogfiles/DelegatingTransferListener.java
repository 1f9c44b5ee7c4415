/*
 * Forwards file-transfer callbacks to a wrapped FileTransferListener2, so a subclass only has to
 * decide what happens on errors and file starts. Most events pass straight through to the
 * delegate. Saved-log counts and download failures are dropped, and onError and fileStarted are
 * left abstract for the subclass.
 */
package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;

/**
 * Passes transfer events on to a delegate; subclasses handle errors and
 * file starts themselves.
 */
public abstract class DelegatingTransferListener implements FileTransferListener2 {

    /**
     * Receives every forwarded event. It is set once in the constructor and used without a null
     * check, so a null listener fails on the first forwarded call.
     */
    private FileTransferListener2 delegate;

    public DelegatingTransferListener(FileTransferListener2 listener) {
        this.delegate = listener;
    }

    @Override
    public void savedLogsCounted(int noSavedLogs) {
    }

    @Override
    public abstract void onError(int error);

    @Override
    public abstract void fileStarted(String fileName, long fileSize);

    @Override
    public void remoteFileSelected(String remoteFile) {
        delegate.remoteFileSelected(remoteFile);
    }

    /**
     * Download failures are not forwarded; in the collector, forwardFile reports them to the
     * progress handler itself.
     */
    @Override
    public void downloadFailed(String fileName) {
    }

    @Override
    public void fileProgress(String fileUrl, float percent) {
        delegate.fileProgress(fileUrl, percent);
    }

    @Override
    public void progress(float percent) {
        delegate.progress(percent);
    }

    @Override
    public void started() {
        delegate.started();
    }

    @Override
    public void finished() {
        delegate.finished();
    }

    @Override
    public void transferAborted(int error) {
        delegate.transferAborted(error);
    }

    @Override
    public void fileOpened(int openResult, String fileUrl) {
        delegate.fileOpened(openResult, fileUrl);
    }

    @Override
    public void fileClosed(String fileHandle) {
        delegate.fileClosed(fileHandle);
    }

    @Override
    public void resultsReceived(String fileHandle, int maxResults, int remainingResults) {
        delegate.resultsReceived(fileHandle, maxResults, remainingResults);
    }
}
