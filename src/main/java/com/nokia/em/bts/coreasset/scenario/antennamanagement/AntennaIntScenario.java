package com.nokia.em.bts.coreasset.scenario.antennamanagement;

import com.nokia.em.bts.coreasset.message.AntennaActionMessage;
import com.nokia.em.bts.rp.master.connection.BtsConnection;
import com.nokia.em.bts.rp.master.message.BtsMessage;

/**
 * Sets an integer value of an antenna device; the outcome is reported to the device listener.
 */
public class AntennaIntScenario extends AntennaValueScenario {

	public AntennaIntScenario(BtsConnection connection, AntennaDeviceListener callback, int deviceId, int value,
			BtsMessage.NodeType target) {
		super(connection, callback, id -> new AntennaActionMessage(id, deviceId, target, value));
	}
}
