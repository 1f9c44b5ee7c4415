package com.nokia.em.bts.coreasset.scenario.commissioning;

/**
 * Listener told the status of a commissioning and of each file it receives from the BTS.
 */
public interface CommissioningListener {

	void fileStarted(String fileName);

	void fileReceived(String localFileName, String fileName);

	void fileFailed(String fileName);

	void reportStatus(int status);

	void commissioningCompleted();
}
