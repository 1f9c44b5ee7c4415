package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.coreasset.scenario.softwaremanagement.FileTransferDelegate;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;

/**
 * Lets a plain file transfer listener follow a tech log collection: the
 * result code it ends with is passed on as an error.
 */
public class FileTransferProgressListener extends FileTransferDelegate implements TechLogHandler {
    private final FileTransferListener2 listener;

    public FileTransferProgressListener(FileTransferListener2 listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public void setResultCode(int code) {
        onError(code);
    }

    @Override
    public void started() {
        listener.started();
    }

    @Override
    public void downloadFailed(String path) {
        listener.downloadFailed(path);
    }

    @Override
    public void savedLogsCounted(int count) {
        listener.savedLogsCounted(count);
    }
}
