/*
 * Performs one reset for a ResetScenario as an AsyncTask. execute takes the request from the
 * owner's createMessage, sends it on a newly created BTS scenario and turns the reply into results
 * for the owner's BtsTestHandler. cleanup deletes that scenario, logs any exception from getResult
 * and clears the owner's running flag. It shares the owner's connection, logger and listener, and
 * reads instanceCount once at the start of execute.
 */
package com.nokia.em.bts.coreasset.scenario.reset;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ResetMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

class ResetRunner extends AsyncTask
{
    final ResetScenario owner;
    /**
     * Kept as a field so cleanup deletes the same scenario that execute created.
     */
    int scenarioId;

    ResetRunner(ResetScenario owner)
    {
        this.owner = owner;
    }
    
    protected Object execute()
    {
    	int i = ResetScenario.instanceCount;
        // In snapshot mode no scenario is created and nothing is sent; the listener only gets code
        // 85.
        if (CoreAssetFactory.isSnapshotMode())
        {
        	this.owner.logger.debug(strings[2]);
        	this.owner.listener.reportResult(85);
        	return true;
        }
        
        scenarioId = owner.connection.createScenario();
        ResetMessage message = owner.createMessage(scenarioId);
        owner.connection.sendToBTS(message);
        BtsMessage response = owner.connection.receiveFromBTS(scenarioId,
            480000L);
        if (response instanceof ResponseMessage)
        {
            ResponseMessage responseMessage = (ResponseMessage)response;
            // A failed response reports its own error code; when instanceCount is zero the method
            // returns here, so reportSuccess is not called as well.
            if (!responseMessage.isSuccess())
            {
                owner.listener.reportResult(responseMessage.getErrorCode());
                if (i == 0)
                    return true;
            }
            owner.listener.reportSuccess();
            if (i == 0)
                return true;
        }
        // A NACK reply is reported as code 68.
        if (response instanceof NackMessage)
        {
            owner.listener.reportResult(68);
            if (i == 0)
                return true;
        }
        // Any other reply, or null, ends with code 28; a non-null reply also has its class written
        // to the debug log first.
        if (response != null)
        {
        	owner.logger.debug(strings[1] + response.getClass() + strings[3]);
        	if (i != 0)
        		owner.logger.debug(strings[0]);
        }
        else
        {
        	owner.logger.debug(strings[0]);
        }
        owner.listener.reportResult(28);
        return true;
    }

    @Override
    protected void cleanup()
    {
        owner.connection.deleteScenario(scenarioId);
        // getResult sits inside the try so an exception from it is logged, not thrown, and running
        // is still reset below.
        try
        {
            getResult();
        }
        catch (Exception exception)
        {
        	owner.logger.error(strings[4], exception);
        }
        owner.running = false;
    }
    
    private final static String strings[]= {
        decode("/\031.\"R5:\033_;2V=$>\0179/E"),
        decode("4\027/;S2)$I*+J6-\0011V\177"),
        decode("\"[`p\\\033}x_;nVqiS\031{kY;tJ}\177za*V:+H`v>Y\177|_/4S:oS;?\""),
        decode(""),
        decode("")
    };

    /**
     * Removes the XOR mask from a stored string.
     */
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        // Each char is XORed with a key picked by its index mod 5 from 114, 113, 77, 36, 101;
        // index 6 gives 6 % 5 = 1, so key 113. XOR with the same key twice returns the input, so
        // this one routine both masks and unmasks.
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
