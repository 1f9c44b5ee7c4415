/*
 * Runs a reset of one target node over a BtsConnection. start marks the scenario running and hands
 * it to a new ResetRunner, which builds the request through createMessage, waits for the reply and
 * reports to the BtsTestHandler; the runner clears running when it ends. Subclasses override
 * createMessage to send a different message, while target and messageId pick the node and the
 * message form.
 */
package com.nokia.em.bts.coreasset.scenario.reset;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.ResetMessage;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestHandler;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

import org.apache.log4j.Logger;

public class ResetScenario implements Scenario
{
    protected BtsConnection connection;
    protected boolean running;
    /**
     * -1 means no message id; createMessage then uses the ResetMessage constructor without one.
     */
    protected int messageId = -1;
    protected BtsTestHandler listener;
    /**
     * Defaults to the BTS node; only the constructors taking a NodeType change it.
     */
    protected NodeType target = BtsMessage.NodeType.BTS;
	

    /**
     * getClass returns the runtime class, so a subclass such as ExtendedResetScenario logs under
     * its own name.
     */
    Logger logger = Logger.getLogger(this.getClass());

    public static int instanceCount;

    public ResetScenario(BtsConnection connection, BtsTestHandler listener)
    {
        this.listener = listener;
        this.connection = connection;
        running = false;
    }
    
    public ResetScenario(BtsConnection connection, BtsTestHandler listener, NodeType target)
    {
        this(connection, listener);
        this.target = target;
    }

    public ResetScenario(BtsConnection connection, BtsTestHandler listener, int messageId)
    {
        int i = instanceCount;
        this.listener = listener;
        this.messageId = messageId;
        this.connection = connection;
        running = false;
        if (i != 0)
        {
            CoreAssetFactory coreassetfactory = null;
            coreassetfactory.callCount++;
        }
    }
    
    public ResetScenario(BtsConnection connection, BtsTestHandler listener, int messageId, NodeType target)
    {
        this(connection, listener, messageId);
        this.target = target;
    }
    
    /**
     * ResetRunner calls this with the scenario id it has just created; with messageId 5 the result
     * is new ResetMessage(scenarioId, 5, target).
     */
    protected ResetMessage createMessage(int scenarioId)
    {
    	if (messageId == -1)
    		return new ResetMessage(scenarioId, target);
    	else
    		return new ResetMessage(scenarioId, messageId, target);
    }

    @Override
    public void start()
    {   	
        // A second start while running throws IllegalStateException; running returns to false only
        // in ResetRunner.cleanup, so a restart is possible only after the runner has finished.
        if (running)
        {
            throw new IllegalStateException(strings[0]);
        }
        else
        {
            running = true;
            (new ResetRunner(this)).start();
            return;
        }
    }

    /**
     * Does not interrupt the runner; it only writes a debug line and reports false.
     */
    @Override
    public boolean stop()
    {
        logger.debug(strings[1]);
        return false;
    }
    
    private final static String strings[]= {
        decode("O}I~ug_zvwy}"),
        decode("d\177NYw6Dn~\177y\177K{|T"),
    };

    /**
     * Removes the XOR mask from a stored string.
     */
    private static String decode(String text)
    {
        // Same XOR scheme as the runner's, with keys 70, 102, 27, 107, 20 chosen by index mod 5;
        // index 3 uses key 107.
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
