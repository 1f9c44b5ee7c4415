/*
 * Starts a reset as a ResetTask and holds the state that task reads and changes: connection,
 * listener, enable flag, node type, retry counter and running flag. start refuses a second call
 * while a task is running, and the task clears that flag in its cleanup.
 */
package com.nokia.em.bts.coreasset.scenario.reset;

import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.coreasset.scenario.btstests.BtsTestHandler;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

import org.apache.log4j.Logger;

public class RetryingResetScenario implements Scenario
{  
	BtsTestHandler listener;
	Boolean enabled;	
	BtsConnection connection;
	/**
	 * Set by start and cleared by ResetTask.cleanup; while it is true, start throws
	 * IllegalStateException.
	 */
	boolean running ;
  	static final int MAX_RETRIES = 2;
  	static final int RETRY_DELAY_MS = 10000;
  	int retryCount  = 0;
	Logger log;
	NodeType nodeType = NodeType.BTS;
	private static final String[] MESSAGES = {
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
					key = 63;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 79;
					break;
				case 3:
					key = 77;
					break;
				default:
					key = 88;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
        public RetryingResetScenario(BtsConnection connection, BtsTestHandler listener, Boolean enabled)
	{	
 	   this.log = Logger.getLogger(getClass());
       this.listener = listener;
       this.enabled = enabled;
   	   this.connection = connection;
   	   this.running = false;
	}

	/**
	 * Same as the three-argument constructor but replaces the default node type BTS.
	 */
	public RetryingResetScenario(BtsConnection connection, BtsTestHandler listener, Boolean enabled,NodeType nodeType)
	{
		this(connection, listener, enabled);
		this.nodeType = nodeType;
	}

	@Override
	public void start() {
	try
	{
		log.debug(MESSAGES[1] + this.listener );
		if(running)
		{
		   // The catch only rethrows, so the exception reaches the caller and no task is started.
		   throw new IllegalStateException(MESSAGES[0]); 
		}
	}
	catch(IllegalStateException e) {
		throw e;
	}
 	 this.running = true;
 	 new ResetTask(this).start();
	}

	@Override
	public boolean stop()
	{
		// Only logs; the running task is not stopped and false is returned.
		this.log.debug(MESSAGES[2]);
		return false;
	}
}
