package com.nokia.em.bts.coreasset.scenario.performancemanagement.parser;

import com.nokia.em.bts.coreasset.scenario.performancemanagement.MeasurementStore;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the values read by the parser: one store per measured object, holding a series per counter of
 * each measurement.
 */
public class PerformanceDataHandler
{
  private final Map<String, MeasurementStore> stores = new LinkedHashMap<>();

  public synchronized void handleValue(Date date, String measurement, String object, String counter, String value)
  {
    stores.computeIfAbsent(object, MeasurementStore::new).addValue(measurement, counter, date, Double.valueOf(value));
  }

  public synchronized Collection<MeasurementStore> getStores()
  {
    return stores.values();
  }
}
