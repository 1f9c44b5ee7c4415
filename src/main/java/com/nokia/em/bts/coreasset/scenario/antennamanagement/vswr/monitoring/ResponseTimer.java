/*
 * One-shot timer guarded by the object's lock: start cancels any earlier timer and schedules a
 * daemon timer that calls the listener once after the timeout, with this ResponseTimer as the
 * event source.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.vswr.monitoring;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Waits for the BTS's answer to a stop request and tells its listener when the time is up.
 */
class ResponseTimer
{
	static boolean active;

	private final ActionListener listener;
	/**
	 * In milliseconds, so one minute by default; a new value applies from the next start.
	 */
	private int timeout = 60000;
	private Timer timer;

	ResponseTimer(ActionListener listener)
	{
		this.listener = listener;
	}

	synchronized void start()
	{
		// Cancelling first keeps at most one pending timer.
		stop();
		// The daemon flag lets the JVM exit while a wait is still pending.
		timer = new Timer(true);
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// Runs on the timer's thread; the timer field is not cleared here, so isRunning
				// stays true after firing until stop is called.
				listener.actionPerformed(new ActionEvent(ResponseTimer.this, ActionEvent.ACTION_PERFORMED, null));
			}
		}, timeout);
	}

	synchronized void stop()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	synchronized boolean isRunning()
	{
		return timer != null;
	}

	synchronized void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}
}
