/*
 * Deprecated subclass that adds nothing and behaves exactly like FileTransferDelegate around the
 * given listener.
 */
package com.nokia.em.bts.coreasset.scenario.softwaremanagement;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferListener2;

@Deprecated
public class LegacyFileTransferDelegate extends FileTransferDelegate {
	public LegacyFileTransferDelegate(FileTransferListener2 delegate) {
		super(delegate);
	}
}
