/*
 * Read-only contract for one frequency-difference result: scalar measurements, a timestamp and a
 * map from string keys to integer differences. The Float getters return boxed values, so callers
 * must allow for null.
 */
package com.nokia.em.bts.coreasset.scenario.frequencydifferencedata;

import java.util.Date;
import java.util.Map;

public interface FrequencyDifferenceData
{
  /**
   * The KIND codes are declared out of numeric order and skip 6.
   */
  public static final int KIND_ONE = 1;
  public static final int KIND_TWO = 2;
  public static final int KIND_THREE = 3;
  public static final int KIND_FIVE = 5;
  public static final int KIND_FOUR = 4;
  public static final int KIND_SEVEN = 7;

  public abstract Float getOffset();

  public abstract int getStartFrequency();

  public abstract int getEndFrequency();

  public abstract Date getTimestamp();

  public abstract Float getDifference();

  public abstract int getCount();

  public abstract int getStep();

  public abstract Float getRatio();

  public abstract Map<String, Integer> getDifferences();
}
