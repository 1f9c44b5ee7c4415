package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.coreasset.scenario.softwaremanagement.SoftwareScenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;
import com.nokia.em.bts.rp.master.message.BtsMessage;

import java.io.File;

/**
 * Sends an antenna file to the BTS, replacing the one it has; the BTS fetches the file the way it fetches a
 * software file, and the transfer listener hears how it went.
 */
public class AntennaFileScenario extends SoftwareScenario
{
    public AntennaFileScenario(BtsConnection connection, FileTransferListener2 transferListener, File antennaFile,
                               BtsMessage.NodeType targetType)
    {
        super(connection, transferListener, antennaFile, true, targetType);
    }
}
