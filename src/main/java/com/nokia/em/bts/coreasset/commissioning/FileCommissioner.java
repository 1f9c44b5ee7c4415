package com.nokia.em.bts.coreasset.commissioning;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;

import java.io.File;

/**
 * Commissioning service: reads the BTS's information and commissions a BTS with a commissioning file.
 */
public interface FileCommissioner {

    /**
     * The file transfer information the BTS gave in its last information reply.
     */
    FileTransferInfo getTransferInfo();

    /**
     * Transfers the file to the BTS, then has the BTS parse it.
     */
    void commissionFile(CommissioningListener commissioningListener,
            FileTransferListener2 fileTransferListener, File file);

    /**
     * Transfers the file to the BTS, then has the BTS parse it if <code>optional</code> is set.
     */
    void commissionFileOptional(CommissioningListener commissioningListener,
            FileTransferListener2 fileTransferListener, File file, boolean optional);

    /**
     * Transfers the file the transfer information names to the BTS, then has the BTS parse it.
     */
    void commissionTransferInfo(CommissioningListener commissioningListener,
            FileTransferListener2 fileTransferListener, FileTransferInfo ftpTransferInfo);

    /**
     * Transfers the file the transfer information names to the BTS, then has the BTS parse it if
     * <code>sendParseRequest</code> is set.
     */
    void commissionTransferInfoOptional(CommissioningListener commissioningListener,
            FileTransferListener2 fileTransferListener, FileTransferInfo ftpTransferInfo, boolean sendParseRequest);

    /**
     * Reads the BTS's id and file transfer information.
     */
    void queryBtsInfo(CommissioningListener commissioningListener);
}
