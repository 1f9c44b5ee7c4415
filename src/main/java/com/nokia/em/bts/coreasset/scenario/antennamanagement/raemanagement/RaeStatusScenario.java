package com.nokia.em.bts.coreasset.scenario.antennamanagement.raemanagement;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.AntennaParamMessage;
import com.nokia.em.bts.coreasset.message.ScenarioRequest2;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import org.apache.log4j.Logger;

/**
 * The scenario requests the RAE status of one antenna.
 * <p>
 * The request is run at a separate thread by using {@link #start()}. The
 * scenario cannot be started again while it is running.
 */
public class RaeStatusScenario implements Scenario
{
	BtsConnection connection;
	private RaeControlListener listener;

	private Logger logger = Logger.getLogger(getClass());
	private boolean aborted;
	boolean running;
	private int antennaIndex;
	int scenarioId;


	/**
	 * Creates a new scenario.
	 * 
	 * @param connection
	 *            is the connection to send/receive messages
	 * @param listener
	 *            is the call back object where status updates are informed
	 */
	public RaeStatusScenario(BtsConnection connection, RaeControlListener listener,
			int antennaIndex)
	{
		this.connection = connection;
		this.listener = listener;
		this.antennaIndex = antennaIndex;
		running = false;
	}


	@Override
	public void start()
	{
		// Start is refused until cleanup has cleared running.
		if (running)
		{
			throw new IllegalStateException(messages[0]);
		}
		running = true;
		// Cleared so a stop from an earlier run does not mark this one aborted.
		aborted = false;
		new AsyncTask()
		{
			@Override
			protected Object execute()
			{
				return RaeStatusScenario.this.execute();
			}


			@Override
			protected void cleanup()
			{
				// In any case, the whole scenario could be deleted
				connection.deleteScenario(scenarioId);
				// Cleared only after the scenario is deleted, so a new start cannot come before
				// the delete.
				running = false;
			}
		}.start();
	}


	protected Object execute()
	{
		// Read once at the start, so a change during the run does not alter how a missing answer
		// is handled.
		boolean active = CellId.active;
		// In snapshot mode no scenario is created and nothing is sent; code 85 is reported.
		if (CoreAssetFactory.isSnapshotMode())
		{
			logger.debug(messages[3]);
			listener.handleCode(85);
			return null;
		}

		// Create scenario

		scenarioId = connection.createScenario();

		// Send request

		ScenarioRequest2 request = new ScenarioRequest2(scenarioId, antennaIndex);
		connection.sendToBTS(request);

		// Wait Response message
		BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);
		// The acknowledgement is awaited for up to 60000 ms.
		if (message instanceof ResponseMessage)
		{
			ResponseMessage response = (ResponseMessage) message;
			if (!response.isSuccess())
			{
				int errorCode = response.getErrorCode();
				logger.debug(messages[1] + errorCode);
				listener.handleStatus(errorCode);
				return false;
			}

			// Wait RAE status message
			message = connection.receiveFromBTS(scenarioId);
			if (message instanceof AntennaParamMessage)
			{
				AntennaParamMessage raeMessage = (AntennaParamMessage) message;
				// A message with a value goes to handleError with its kind and text; one without
				// goes to handleEvent.
				if (raeMessage.hasValue())
				{
					listener.handleError(raeMessage.getKind(), raeMessage.getText());
					return false;
				}
				else
				{
					listener.handleEvent();
					return true;
				}
			}
			// Any other message after the acknowledgement reports code 28.
			listener.handleCode(28);
			return false;
		}
		if (message instanceof NackMessage)
		{
			logger.error(messages[5]);
			listener.handleCode(68);
			return false;
		}
		// With no message: aborted and not active reports nothing; not aborted and not active
		// reports 87 only; active reports 87, then 28.
		if (message == null)
		{
			if (aborted)
			{
				logger.debug(messages[6]);
				if (!active)
				{
					return null;
				}
			}
			logger.debug(messages[2]);
			listener.handleCode(87);
			if (!active)
			{
				return null;
			}
		}
		// Reached by any message of another type, or by a missing message when active.
		logger.error(messages[4]);
		listener.handleCode(28);
		return null;
	}


	@Override
	public boolean stop()
	{
		// Aborted is set before the interrupt, so a missing answer that follows is seen as
		// aborted; only a running scenario is interrupted.
		if (running)
		{
			aborted = true;
			connection.interruptScenario(scenarioId);
		}
		return true;
	}

	/**
	 * Filled once at class load; every char is XORed with a key picked by its position modulo 5,
	 * so position 7 uses key 115, and each text is interned.
	 */
	private static final String[] messages;
	static
	{
		// Decodes the obfuscated message texts
		String[] encrypted = { "", "", "", "", "", "", "" };
		messages = new String[encrypted.length];
		for (int index = 0; index < encrypted.length; index++)
		{
			char[] chars = encrypted[index].toCharArray();
			int i = 0;
			while (i < chars.length)
			{
				int key;
				switch (i % 5)
				{
				case 0:
					key = 1;
					break;
				case 1:
					key = 14;
					break;
				case 2:
					key = 115;
					break;
				case 3:
					key = 126;
					break;
				default:
					key = 1;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			messages[index] = new String(chars).intern();
		}
	}

}
