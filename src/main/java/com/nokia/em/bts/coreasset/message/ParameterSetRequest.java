/*
 * Outgoing request to set parameters, holding a name, a type and the list of ParameterValue
 * entries; the list is kept by reference, so changes the caller makes after construction show
 * through.
 */
package com.nokia.em.bts.coreasset.message;

import java.util.List;

import com.nokia.em.bts.coreasset.scenario.techlogfiles.ParameterValue;
import com.nokia.em.bts.rp.master.message.BaseMessage;

public class ParameterSetRequest extends BaseMessage {

	private String name;
	private String type;
	private List<ParameterValue> parameters;

	public ParameterSetRequest(int id, String name, String type, List<ParameterValue> parameters) {
		super(id);
		this.name = name;
		this.type = type;
		this.parameters = parameters;
	}
}
