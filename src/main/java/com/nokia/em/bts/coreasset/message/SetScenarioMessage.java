/*
 * Message carrying the target, parameters and configuration types nested in
 * FrequencyDifferenceController, together with an origin node type and a name; every value is
 * stored as given beside the id passed to the base class.
 */
package com.nokia.em.bts.coreasset.message;

import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyDifferenceController.ScenarioConfig;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyDifferenceController.ScenarioParams;
import com.nokia.em.bts.coreasset.scenario.frequencydifferencedata.FrequencyDifferenceController.ScenarioTarget;
import com.nokia.em.bts.rp.master.message.BaseMessage;
import com.nokia.em.bts.rp.master.message.BtsMessage.NodeType;

public class SetScenarioMessage extends BaseMessage {

	private ScenarioTarget target;
	private ScenarioParams params;
	private ScenarioConfig config;
	private NodeType origin;
	private String name;

	/**
	 * No argument is checked here, so any of them may be null.
	 */
	public SetScenarioMessage(int id, ScenarioTarget target, ScenarioParams params, ScenarioConfig config, NodeType origin, String name) {
		super(id);
		this.target = target;
		this.params = params;
		this.config = config;
		this.origin = origin;
		this.name = name;
	}
}
