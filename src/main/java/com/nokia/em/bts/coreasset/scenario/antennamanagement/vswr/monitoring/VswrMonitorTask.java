/*
 * Runs one VSWR monitoring session with the BTS. execute creates a scenario id, sends a start
 * MonitorRequest and waits for its acknowledgement, then loops receiving data until a final
 * response or a lost connection, reporting each outcome to the VswrMonitoringCallback.
 * sendStopRequest is called from another thread: it sends the stop request and arms a
 * ResponseTimer whose expiry reports a stop failure, and the loop stops that timer when the final
 * response arrives. cleanup clears the running flag and deletes the scenario.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.vswr.monitoring;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.message.HardwareListMessage;
import com.nokia.em.bts.coreasset.message.MonitorRequest;
import com.nokia.em.bts.coreasset.message.StartAckMessage;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;
import com.nokia.em.bts.rp.master.message.NackMessage;
import com.nokia.em.bts.rp.master.message.ResponseMessage;
import com.nokia.em.bts.rp.master.tool.AsyncTask;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class implements the message loop.
 * 
 */
class VswrMonitorTask extends AsyncTask
{

	protected VswrMonitorTask(BtsConnection connection, List<Integer> antennaIds,
			int antennaIndex, VswrMonitoringCallback listener, NodeType dataType)
	{
		super();
		// The shared ResponseTimer.active flag is read once here; when it is set, the task counts
		// itself in CoreAssetFactory.callCount, which VswrMonitoring checks after construction.
		boolean isPollingManually = ResponseTimer.active;
		this.connection = connection;
		this.antennaIds = antennaIds;
		this.antennaIndex = antennaIndex;
		this.listener = listener;
		this.dataType = dataType;
		logger = Logger.getLogger(getClass());
		responseTimer = new ResponseTimer(new TimeoutHandler());

		if (isPollingManually)
		{
			CoreAssetFactory.callCount++;
		}
	}


	@Override
	protected Object execute() throws Exception
	{

		// In snapshot mode the task ends before marking itself running, so isRunning stays false
		// and sendStopRequest sends nothing.
		if (abortIfSnapshotMode())
		{
			return false;
		}
		this.setRunning(true);

		// The scenario id must exist first, since every request and receive below is keyed by it.
		createScenario();

		if (!sendStartAndWait())
		{
			return false;
		}
		// Start receiving loop
		receiveLoop();
		return true;
	}


	@Override
	protected void cleanup()
	{
		// Clearing the flag makes later sendStopRequest calls do nothing and lets
		// VswrMonitoring.start launch the task again.
		setRunning(false);
		// In any case, the whole scenario could be deleted
		connection.deleteScenario(scenarioId);
	}


	/**
	 * Stops monitoring
	 */
	public void sendStopRequest()
	{
		if (!isRunning())
			return;
		MonitorRequest request = new MonitorRequest(scenarioId, antennaIds,
				false, dataType);
		// Arming the timer before sending means even a quick final response finds it running;
		// receiveLoop treats a final response as requested only while this timer runs.
		responseTimer.start();
		connection.sendToBTS(request);
	}


	/**
	 * Synchronized because running is written on the task's thread and read by callers of
	 * VswrMonitoring.start and stop on other threads.
	 */
	private synchronized void setRunning(boolean running)
	{
		this.running = running;
	}


	public synchronized boolean isRunning()
	{
		return running;
	}


	/**
	 * Reports status 85 and returns true when snapshot mode is on
	 */
	private boolean abortIfSnapshotMode()
	{
		if (CoreAssetFactory.isSnapshotMode())
		{
			listener.onStartFailure(85);
			return true;
		}
		return false;
	}


	/**
	 * Create scenario
	 */
	private void createScenario()
	{
		scenarioId = connection.createScenario();
	}


	/**
	 * Try to start vswr monitoring
	 */
	private boolean sendStartAndWait()
	{
		MonitorRequest request;
		// A non-negative index, e.g. 2, asks for that one antenna; the -1 passed by
		// VswrMonitoring's shorter constructor asks for the whole list. While ResponseTimer.active
		// is set, the whole-list request is sent even when an index is given.
		if (antennaIndex >= 0)
		{
			request = new MonitorRequest(scenarioId, antennaIds, true,
					antennaIndex, dataType);
			if (ResponseTimer.active)
			{
				request = new MonitorRequest(scenarioId, antennaIds, true, dataType);
			}
		}
		else
		{
			request = new MonitorRequest(scenarioId, antennaIds, true, dataType);
		}

		connection.sendToBTS(request);

		// Waits up to 60000 ms. A null result on timeout, like any unexpected message type, falls
		// to the last branch with code 28. A failed start ack gives 40, a failed response gives
		// its own error code and a Nack gives 68. A successful ack or response reports onStarted.
		BtsMessage message = connection.receiveFromBTS(scenarioId, 60000L);
		if (message instanceof StartAckMessage)
		{
			StartAckMessage startAckMessage = (StartAckMessage) message;
			if (!startAckMessage.isSuccessful())
			{
				logger.error(messages[3]);
				listener.onStartFailure(40);
				return false;
			}
		}
		else if (message instanceof ResponseMessage)
		{
			ResponseMessage response = (ResponseMessage) message;
			if (!response.isSuccess())
			{
				logger.error(messages[2] + response.getErrorCode());
				listener.onStartFailure(response.getErrorCode());
				return false;
			}
		}
		else if (message instanceof NackMessage)
		{
			logger.error(messages[1]);
			listener.onStartFailure(68);
			return false;
		}
		else
		{
			logger.error(messages[0]);
			listener.onStartFailure(28);
			return false;
		}
		listener.onStarted();
		return true;
	}


	/**
	 * Keep receiving messages from BTS
	 */
	private void receiveLoop()
	{
		// The flag is read once on entry. With it off, data messages are forwarded and the loop
		// continues. A final response is ignored unless a stop request's timer is running; a
		// failed one reports onStopFailure and keeps looping, and a successful one reports
		// onStopped and ends the loop. A null receive reports onConnectionLost and ends it, and
		// any other message is logged and skipped.
		boolean registered = ResponseTimer.active;
		for (;;)
		{
			BtsMessage message = connection.receiveFromBTS(scenarioId);
			if (message instanceof HardwareListMessage)
			{
				HardwareListMessage vswrMessage = (HardwareListMessage) message;
				// Ongoing
				listener.onVswrData(vswrMessage.getItems());
				if (!registered)
				{
					continue;
				}
			}
			if (message instanceof ResponseMessage)
			{
				// Finished
				if (!responseTimer.isRunning())
				{
					logger.warn(messages[5]);
					// Ignore the final response when no stop request is pending
					if (!registered)
					{
						continue;
					}
				}
				// Stopping the timer here keeps TimeoutHandler from also reporting a stop failure
				// for this request.
				responseTimer.stop();
				ResponseMessage response = (ResponseMessage) message;
				if (!response.isSuccess())
				{
					logger.error(
							messages[8] + response.getErrorCode());
					listener.onStopFailure(response.getErrorCode());
					if (!registered)
					{
						continue;
					}
				}
				logger.debug(messages[7]);
				listener.onStopped();
				if (!registered)
				{
					return;
				}
			}
			if (message == null)
			{
				// Could not receive message from BTS
				logger.error(messages[4]);
				listener.onConnectionLost();
				if (!registered)
				{
					return;
				}
			}
			logger.warn(message.toString() + messages[6]);
			if (registered)
			{
				return;
			}
		}
	}


	/**
	 * Sets how long TimeoutHandler waits after sendStopRequest before reporting failure 68.
	 */
	protected void setStopTimeout(int timeout)
	{
		responseTimer.setTimeout(timeout);
	}

	/**
	 * Runs when the armed ResponseTimer expires without a final response. Because the timer is
	 * then stopped, receiveLoop treats a late final response as unrequested.
	 */
	private class TimeoutHandler implements ActionListener
	{
		/**
		 * Reports a stop failure and stops the timer
		 */
		@Override
		public void actionPerformed(ActionEvent event)
		{
			listener.onStopFailure(68);
			responseTimer.stop();
		}
	}

	private VswrMonitoringCallback listener;
	private Logger logger;
	private BtsConnection connection;
	private int scenarioId;
	private boolean running;
	private List<Integer> antennaIds;
	private int antennaIndex;
	private ResponseTimer responseTimer;
	private NodeType dataType;

	/**
	 * Log texts looked up by index in this class, each built once when the class loads.
	 */
	private static final String[] messages;
	static
	{
		// Decodes the obfuscated message texts
		String[] encrypted = { "", "", "", "", "", "", "", "", "" };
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
					key = 100;
					break;
				case 1:
					key = 64;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 121;
					break;
				default:
					key = 56;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			messages[index] = new String(chars).intern();
		}
	}

}
