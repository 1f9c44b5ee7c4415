/*
 * Request message holding an antenna index next to the scenario id given to its base class.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.rp.master.message.BaseMessage;

public class ScenarioRequest2 extends BaseMessage {

	private int antennaIndex;

	public ScenarioRequest2(int id, int antennaIndex) {
		super(id);
		this.antennaIndex = antennaIndex;
	}
}
