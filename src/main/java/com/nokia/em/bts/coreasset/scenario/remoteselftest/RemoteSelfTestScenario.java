package com.nokia.em.bts.coreasset.scenario.remoteselftest;

import com.nokia.em.bts.coreasset.message.CabinetTestRequest;
import com.nokia.em.bts.coreasset.message.CabinetTestResponse;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

public class RemoteSelfTestScenario implements Scenario
{
    private String name = "";
    private SelfTestCallback callback;
    private int scenarioId;
    
    BtsConnection connection;
    private AsyncTask worker;
    private CabinetTestRequest message;
    boolean running;

    public static boolean flag;
	
	public RemoteSelfTestScenario(BtsConnection connection, SelfTestCallback callback)
	{
		this.connection = connection;
		this.callback = callback;
    }

    public RemoteSelfTestScenario(BtsConnection connection, SelfTestCallback callback, String name)
	{
		this(connection, callback);
		this.name = name;
    }

	@Override
	public void start()
	{
	    if (running)
	        throw new IllegalStateException(strings[0]);
	    running = true;
	    worker = new ScenarioRunner(this);
	    worker.start();
	}
	
	@Override
	public boolean stop()
	{
		return true;
	}
	
    protected Object runSelfTest()
    {
        boolean flagSet = flag;
        callback.prepare();
        
        // Create scenario
        setScenarioId(connection.createScenario());
        
        // Send test request
        if (name != null && !name.isEmpty())
        {
            this.message = new CabinetTestRequest(getScenarioId(), strings[1], name);
            // with the flag set the request without a name replaces it
            if (flagSet)
                this.message = new CabinetTestRequest(getScenarioId(), strings[2]);
        }
        else
            this.message = new CabinetTestRequest(getScenarioId(), strings[2]);
        connection.sendToBTS(message);

        // Waiting for BTS response
        BtsMessage response = connection.receiveFromBTS(getScenarioId(), 150000);

        // Answer received, check type; with the flag set the checks go on after a match
        if (response instanceof CabinetTestResponse)
        {
            if (((CabinetTestResponse)response).getResultCode() == 34)
            {
                callback.finish();
                if (!flagSet)
                    return true;
            }
            if (((CabinetTestResponse)response).getResultCode() == 103)
            {
                callback.step(SelfTestCallback.STATE_INIT);
                if (!flagSet)
                    return true;
            }
            else
                return true;
        }
        if (response instanceof NackMessage)
        {
            callback.step(SelfTestCallback.STATE_RUN);
            if (!flagSet)
                return true;
        }
        if (connection.isBTSConnected())
        {
            callback.step(SelfTestCallback.STATE_CLEANUP);
            if (!flagSet)
                return true;
        }
        callback.finish();
        return true;
    }
	
    public boolean isRunning()
	{
		return this.running;
	}

    public AsyncTask getWorker()
    {
        return worker;
    }

    /**
     * Returns the scenarioId.
     */
    public int getScenarioId()
    {
        return scenarioId;
    }

    /**
     * Sets the scenarioId.
     */
    public void setScenarioId(int scenarioId)
    {
        this.scenarioId = scenarioId;
    }

    public CabinetTestRequest getMessage()
	{
		return message;
	}

    
    
    private final static String[] strings = 
    {
    	decode("@%n;\"`&rt}s-z\r?C%\u0001!L?lZi'kG"),
    	decode("l-8K`-:Z\u001E%:\u007FK!P7~K\u0011"),
    	decode("l- K`-;[\u0010+?\\?V~\u007F[3=\u007F\r")
    };

    /**
     * Removes the XOR mask from a stored string.
     */
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
