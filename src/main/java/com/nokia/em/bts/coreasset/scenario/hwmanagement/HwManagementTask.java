/*
 * Runs one enable or disable request for the owning HwIoStateScenario and reports the outcome to
 * that scenario's handler. execute builds the request with owner.createMessage, sends it, and
 * waits up to 60 seconds for a reply on owner.scenarioId. Reply and query messages pass their
 * result code through owner.dispatch, which turns 34 into completion and -1 into 28; other
 * outcomes go straight to the handler. cleanup deletes the scenario id and clears owner.running,
 * which lets start be called again.
 */
package com.nokia.em.bts.coreasset.scenario.hwmanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.CoreAssetQueryMessage;
import com.nokia.em.bts.coreasset.message.CoreAssetReplyMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

/**
 * This is a AsyncTask that sends the message to the target.
 */
class HwManagementTask extends AsyncTask {

	/**
	 * The message text logged in snapshot mode
	 */
	private static final String SNAPSHOT_LOG_TEXT;

	static {
		// decodes the obfuscated message text
		char[] chars = "".toCharArray();
		// Each character is XORed with a key that repeats every five positions.
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 85;
				break;
			case 1:
				key = 104;
				break;
			case 2:
				key = 53;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 30;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		SNAPSHOT_LOG_TEXT = new String(chars).intern();
	}

	/**
	 * Reference to owning scenario.
	 */
	private final HwIoStateScenario owner;

    HwManagementTask(HwIoStateScenario owner) {
		this.owner = owner;
	}
    
	protected Object execute() {
    	// In snapshot mode nothing is sent and no scenario id is created; the handler gets 85.
    	if(CoreAssetFactory.isSnapshotMode()) {
    		owner.logger.debug(SNAPSHOT_LOG_TEXT);
    		owner.handler.onResult(85);
    		return null;
    	}
        // Must come before the receive call, because createMessage assigns the owner.scenarioId
        // that the wait uses.
        BtsMessage request = owner.createMessage();
        
        // Send to BTS
        owner.connection.sendToBTS(request);
        BtsMessage reply = owner.connection.receiveFromBTS(owner.scenarioId, 60000L);
        
        if(reply instanceof CoreAssetReplyMessage) {
            CoreAssetReplyMessage replyMsg = (CoreAssetReplyMessage)reply;
            owner.dispatch(replyMsg.getResultCode());
        } else if(reply instanceof CoreAssetQueryMessage) {
        	CoreAssetQueryMessage replyMsg = (CoreAssetQueryMessage)reply;
        	owner.dispatch(replyMsg.getResultCode());
        } else if(reply instanceof NackMessage) {
        	owner.handler.onResult(68);
        } else if(owner.aborted) {
        	owner.handler.onResult(62);
        } else {
        	// no usable reply came back
        	owner.handler.onResult(28);
        }
        return null;
    }

    @Override
    protected void cleanup() {
        owner.connection.deleteScenario(owner.scenarioId);
        owner.running = false;
    }
}
