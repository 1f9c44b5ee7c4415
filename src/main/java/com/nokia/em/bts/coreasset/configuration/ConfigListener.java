package com.nokia.em.bts.coreasset.configuration;

/**
 * Provides callback methods for dispatching configuration events between
 * components.
 */
public interface ConfigListener
{
  int DEFAULT_TIMEOUT = 85;

  void onSelect(int itemId);

  void onItemChanged(ConfigSettings item);

	void onComplete();

  void onRangeSet(int start, int length);

  void onRangeClear(int start, int length);

	void onReset();

}
