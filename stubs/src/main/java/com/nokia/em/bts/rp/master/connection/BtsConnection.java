/* Stand-in for the maker's BTS framework (rp.master): the link to one BTS over which scenarios exchange messages. */
package com.nokia.em.bts.rp.master.connection;

import com.nokia.em.bts.rp.master.filetransfer.FileTransferFactory;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.MessageFactory;

public interface BtsConnection {

	/** A fresh scenario reference number. */
	int createScenario();

	/** A fresh scenario reference number; the stand-in link treats every scenario alike, whatever the flag. */
	default int createScenario(boolean retry) {
		return createScenario();
	}

	/** Opens again the scenario of a reference number handed out before. */
	void createScenario(int referenceNumber);

	Object getScenario(int referenceNumber);

	void deleteScenario(int referenceNumber);

	/** Ends a receive that waits for this scenario with null. */
	void interruptScenario(int referenceNumber);

	boolean sendToBTS(BtsMessage message);

	/** The next message the BTS sent for the scenario; waits until one comes or the scenario is interrupted. */
	BtsMessage receiveFromBTS(int referenceNumber);

	/** The next message the BTS sent for the scenario, waiting up to the timeout (ms), else null. */
	BtsMessage receiveFromBTS(int referenceNumber, long timeout);

	FileTransferFactory getFileTransferFactory();

	String getLocalIPAddress();

	int getBTSId();

	void setBTSId(int btsId);

	boolean isBTSConnected();

	void subscribeNotification(BtsNotificationListener listener);

	void unsubscribeNotification(BtsNotificationListener listener);

	void addConnectionInfoListener(ConnectionInfoAdapter listener);

	void removeConnectionInfoListener(ConnectionInfoAdapter listener);

	void addMessageFactory(MessageFactory factory);
}
