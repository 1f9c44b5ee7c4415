/*
 * Extends ConfigSettings with five getters, each returning an int, plus one constant.
 */
package com.nokia.em.bts.coreasset.configuration;

public interface ConfigurationInfo extends ConfigSettings
{
	int INFO_CODE = 9;

	public int getWidth();

	public int getHeight();

	public int getDepth();

	public int getPriority();

	public int getLabel();

}
