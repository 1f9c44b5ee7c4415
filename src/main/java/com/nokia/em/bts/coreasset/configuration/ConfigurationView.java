/*
 * Extends ConfigSettings with a string name getter, three int getters and two constants.
 */
package com.nokia.em.bts.coreasset.configuration;

public interface ConfigurationView extends ConfigSettings
{
	int NAME_LENGTH = 8;
	int NAME_TYPE = 7;

	public String getName2();
	public int getType();
	public int getCount2();
	public int getIndex();

}
