/*
 * Performs a reset on a background task for its owning RetryingResetScenario: it sends a reset
 * request over the owner's connection, waits for the reply and reports the outcome to the owner's
 * listener. Failed replies are retried after a delay, counted in the owner's retryCount, until
 * that count passes the limit. Cleanup deletes the last scenario and clears the owner's counter
 * and running flag so the owner can be started again.
 */
package com.nokia.em.bts.coreasset.scenario.reset;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ResetRequest;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ResetTask extends AsyncTask
{
    /**
     * Id of the attempt in progress; cleanup deletes whichever id was stored last.
     */
    int scenarioId;
    private static final String[] MESSAGES = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    // Messages are stored XOR-masked with a repeating five-value key
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Every path returns true; the outcome reaches the caller only through the listener's
     * reportSuccess or reportResult.
     */
    protected Object execute()  {
        if (CoreAssetFactory.isSnapshotMode()) {
            owner.log.debug(MESSAGES[0]);
            owner.listener.reportResult(85);
            return true;
        }
		for (;;)
		{
		    if(owner.retryCount > RetryingResetScenario.MAX_RETRIES )
		    	return true;
		    else
			{
			this.scenarioId = owner.connection.createScenario();
			ResetRequest msg = new ResetRequest(this.scenarioId, owner.enabled,owner.nodeType);
			owner.connection.sendToBTS(msg);
			// Blocks for up to 480000 ms, eight minutes, for the reply to this scenario.
			BtsMessage response = owner.connection.
				receiveFromBTS(this.scenarioId, 480000L);
			if ((response instanceof ResponseMessage)) {
				ResponseMessage responseMessage = (ResponseMessage)response;
				if (responseMessage.isSuccess()) {
					owner.listener.reportSuccess();
					return true;
				}
				owner.retryCount += 1;
				// With the limit of 2 the count reaches 3 on the third failed reply, so at most
				// three requests are sent before the error code is reported.
				if(owner.retryCount > RetryingResetScenario.MAX_RETRIES ) { 
					owner.listener.reportResult(responseMessage.getErrorCode());
					return true;	
				}
				try {
					Thread.sleep(RetryingResetScenario.RETRY_DELAY_MS);
				}catch (InterruptedException e){
					// An interrupted sleep is only logged and the retry goes on.
					owner.log.debug(MESSAGES[1], e);
				}
				// The failed scenario is deleted here because the next pass creates a new id and
				// overwrites scenarioId.
				owner.connection.deleteScenario(this.scenarioId);
				continue;
		}
		else if (((response instanceof NackMessage)))
			{
				owner.listener.reportResult(68);
				return true;
			}
		
		if(response != null){
				owner.log.debug(MESSAGES[4] + response.getClass() + MESSAGES[3]);
		}else{
		owner.log.debug(MESSAGES[2]);
		}
		owner.listener.reportResult(28);
		return true;
	}
}
}

		@Override
		protected void cleanup()
		{
			owner.connection.deleteScenario(this.scenarioId);
			try {
				getResult();
			} catch (Exception e) {
				owner.log.error(MESSAGES[5], e);
			}
			owner.retryCount = 0;
			owner.running = false;
		}

    ResetTask(RetryingResetScenario owner) {
        super();
        this.owner = owner;
    }

    final RetryingResetScenario owner;
}
