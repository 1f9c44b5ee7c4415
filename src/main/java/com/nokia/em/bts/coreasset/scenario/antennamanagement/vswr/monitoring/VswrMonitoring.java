/*
 * Exposes one VSWR monitoring task as a Scenario: start launches the VswrMonitorTask unless it is
 * still running, and stop asks it to send the BTS stop request.
 */
package com.nokia.em.bts.coreasset.scenario.antennamanagement.vswr.monitoring;

import java.util.List;

import com.nokia.em.bts.coreasset.CoreAssetFactory;
import com.nokia.em.bts.coreasset.scenario.Scenario;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class VswrMonitoring implements Scenario
{
	private VswrMonitorTask monitor;

	public VswrMonitoring(BtsConnection connection, List<Integer> antennaIds,
			VswrMonitoringCallback listener, NodeType dataType)
	{
		// An index of -1 makes the task request monitoring of every antenna in the list.
		this(connection, antennaIds, -1, listener, dataType);
	}


	public VswrMonitoring(BtsConnection connection, List<Integer> antennaIds,
			int antennaIndex, VswrMonitoringCallback listener, NodeType dataType)
	{
		boolean isPollingManually = ResponseTimer.active;

		// Create scenario

		monitor = new VswrMonitorTask(connection, antennaIds, antennaIndex,
				listener, dataType);

		// Once any task has counted itself in callCount, each new instance sets the shared flag to
		// the opposite of its value before construction, e.g. true becomes false.
		if (CoreAssetFactory.callCount != 0)
		{
			ResponseTimer.active = !isPollingManually;
		}
	}


	@Override
	public void start()
	{
		if (monitor.isRunning())
		{
			throw new IllegalStateException(name);
		}
		monitor.start();
	}


	@Override
	public boolean stop()
	{
		monitor.sendStopRequest();
		// Reports success even when the task was not running and no request was sent.
		return true;
	}

	/**
	 * Exception text for a start call on a running task, built once when the class loads.
	 */
	private static final String name;
	static
	{
		// Decodes the obfuscated message text
		char[] chars = "".toCharArray();
		int i = 0;
		while (i < chars.length)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 67;
				break;
			case 1:
				key = 43;
				break;
			case 2:
				key = 17;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 112;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		name = new String(chars).intern();
	}
}
