/* Stand-in for the maker's BTS framework (rp.master): a file transfer listener that ignores every event; subclasses override what they need. */
package com.nokia.em.bts.rp.master.filetransfer;

public class FileTransferListener implements FileTransferListener2 {
}
