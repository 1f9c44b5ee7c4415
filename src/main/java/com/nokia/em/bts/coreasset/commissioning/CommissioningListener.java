package com.nokia.em.bts.coreasset.commissioning;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;

import java.util.List;

/**
 * Receives the outcome of the requests of a {@link FileCommissioner}.
 */
public interface CommissioningListener {

    void onBtsInfoReceived(List<FileTransferInfo> fileTransferInfos);

    void onBtsInfoError(int errorCode);

    void onTransferCompleted();

    void onTransferError(int errorCode);

    void onCommissioningCompleted();

    void onCommissioningError(int errorCode);
}
