/*
 * Gives every ConfigListener callback an empty body, so a subclass overrides only the events it
 * cares about and the rest are silently ignored.
 */
package com.nokia.em.bts.coreasset.configuration;

/**
 * Abstract adapter class for receiving various configurations events.
 */
public abstract class ConfigListenerAdapter implements ConfigListener  {

  @Override
  public void onSelect(int itemId) {}

  @Override
  public void onItemChanged(ConfigSettings item) {}

  @Override
  public void onComplete() {}

  @Override
  public void onRangeSet(int start, int length) {}

  @Override
  public void onRangeClear(int start, int length) {}

	@Override
	public void onReset() {}

}
