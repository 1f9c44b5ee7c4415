package com.nokia.em.bts.coreasset.configuration;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.log4j.Logger;

import com.nokia.em.bts.rp.master.RatType;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.connection.BtsNotificationListener;
import com.nokia.em.bts.rp.master.message.BtsMessage;
import com.nokia.em.bts.rp.master.time.TimeZoneSource;

/**
 * The configuration manager of one BTS (per RAT): it queues the notifications the BTS pushes and
 * hands them, one at a time, to {@link #processMessage(BtsMessage)} on a {@link MessageDispatchTask}.
 */
public class BTSConfigurationManagerImpl implements BtsSource, BtsNotificationListener
{
	final Logger logger = Logger.getLogger(getClass());
	/** Notified when a message is queued. */
	final Object lock = new Object();
	final Queue<BtsMessage> messageQueue = new ConcurrentLinkedQueue<BtsMessage>();
	volatile boolean running = true;
	volatile boolean connected;
	private final BtsConnection connection;
	/** The site model; the classes that build it from the BTS's messages are not in this tree. */
	private BtsConfiguration site;
	private volatile boolean hwModelReady;

	public BTSConfigurationManagerImpl(BtsConnection connection, TimeZoneSource timeSource)
	{
		this(connection, timeSource, null);
	}

	public BTSConfigurationManagerImpl(BtsConnection connection, TimeZoneSource timeSource, RatType ratType)
	{
		this.connection = connection;
		connected = connection.isBTSConnected();
		connection.subscribeNotification(this);
		new MessageDispatchTask(this).start();
	}

	@Override
	public void btsNotificationReceived(BtsMessage message)
	{
		messageQueue.add(message);
		synchronized (lock)
		{
			connected = connection.isBTSConnected();
			lock.notifyAll();
		}
	}

	/**
	 * Handles one message of the BTS: once the BTS has sent one, its hardware model is ready.
	 */
	void processMessage(BtsMessage message)
	{
		logger.debug(message);
		hwModelReady = true;
	}

	@Override
	public BtsConnection getBTSConnection()
	{
		return connection;
	}

	@Override
	public BtsConfiguration getSite()
	{
		return site;
	}

	@Override
	public boolean isHWModelReady()
	{
		return hwModelReady;
	}
}
