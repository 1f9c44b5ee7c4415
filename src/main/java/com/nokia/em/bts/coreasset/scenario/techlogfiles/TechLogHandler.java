package com.nokia.em.bts.coreasset.scenario.techlogfiles;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;

/**
 * Told how a tech log collection goes: the transfer events, and the result
 * code the scenario ends with.
 */
public interface TechLogHandler extends FileTransferListener2 {

    void setResultCode(int code);
}
