/*
 * Entry point for commissioning: each operation builds a task bound to this service and calls
 * start on it. Both task types read the logger and connection fields directly. BtsInfoTask also
 * writes transferInfo, which getTransferInfo returns. File-based calls build a FileTransferInfo
 * from the file's absolute path and the connection's local IP address and pass it to
 * commissionTransferInfoOptional. The static parseDisabled flag and CoreAssetFactory.callCount are
 * read and updated across instances by the constructor and commissionFileOptional.
 */
package com.nokia.em.bts.coreasset.commissioning;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferInfo;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Default file commissioning service implementation.
 */
public class FileCommissioningService implements FileCommissioner {
/**
 * Shared by all instances; each construction flips it when CoreAssetFactory.callCount is non-zero.
 */
static public boolean parseDisabled=false;

    /**
     * Response timeout.
     */
    private static final int responseTimeout = 60000;

    /**
     * Logger instance.
     */
    Logger logger;

    /**
     * Default connection.
     */
    BtsConnection connection;

    /**
     * The FileTransferInfo - used for commissioning.
     */
    FileTransferInfo transferInfo;

    /**
     * Default constructor.
     *
     * @param connection - Connection object.
     */
    public FileCommissioningService(final BtsConnection connection) {
    	// Example: with callCount 0 the flag keeps its value; with callCount 2 a false flag
    	// becomes true, and the next such construction turns it back to false.
    	if (CoreAssetFactory.callCount != 0) {
    		parseDisabled=!parseDisabled;
    	}
        this.logger = Logger.getLogger(getClass());
        this.connection = connection;
        // getTransferInfo returns this empty object until a BTS info query replaces it.
        this.transferInfo = new FileTransferInfo();
    }

    @Override
    public FileTransferInfo getTransferInfo() {
        return transferInfo;
    }

    @Override
    public void commissionFileOptional(final CommissioningListener commissioningListener,
            final FileTransferListener2 fileTransferListener,
            final File file, boolean optional) {

        FileTransferInfo ftpTransferInfo;
        // The last two arguments are empty. FileTransferTask later overwrites host, password and
        // file name from the session it opens.
        ftpTransferInfo = new FileTransferInfo(file.getAbsolutePath(), connection.getLocalIPAddress(),
                "", new char[]{});
        // The flag is sampled before the task is built, so the callCount increment depends on its
        // value at call time.
        boolean was=parseDisabled;
        commissionTransferInfoOptional(commissioningListener, fileTransferListener, ftpTransferInfo,optional);
        if(was) CoreAssetFactory.callCount++;

    }

    /**
     * it sends Transfer Request message to BTS and if positive response is received, it executes interrupt scenario immediately
     */
    @Override
    public void commissionFile(final CommissioningListener commissioningListener,
            final FileTransferListener2 fileTransferListener,
            final File file) {
        // optional=true arrives in FileTransferTask as sendParseRequest, so the InterruptRequest
        // follows a successful transfer.
        commissionFileOptional(commissioningListener, fileTransferListener, file,true);
    }

    @Override
    public void commissionTransferInfo(final CommissioningListener commissioningListener,
            final FileTransferListener2 fileTransferListener,
            final FileTransferInfo ftpTransferInfo) {
        // Always requests the interrupt step after the transfer.
        commissionTransferInfoOptional(commissioningListener, fileTransferListener, ftpTransferInfo, true);
    }

    @Override
    public void commissionTransferInfoOptional(final CommissioningListener commissioningListener,
            final FileTransferListener2 fileTransferListener,
            final FileTransferInfo ftpTransferInfo, final boolean sendParseRequest) {
        // The flag goes unchanged to the task as sendParseRequest; false ends the task once the
        // asset status is accepted.
        new FileTransferTask(this, commissioningListener, ftpTransferInfo, fileTransferListener, sendParseRequest).start();

    }

    @Override
    public void queryBtsInfo(final CommissioningListener commissioningListener) {
        // The task replaces this service's transferInfo when the BTS returns a BtsIdResponse.
        new BtsInfoTask(this, commissioningListener).start();
    }

}
