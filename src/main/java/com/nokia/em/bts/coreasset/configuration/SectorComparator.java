/*
 * Sorts SectorConfiguration objects ascending by order, breaking ties by ascending priority. The
 * single instance from getInstance is shared, and comparing anything other than two sectors throws
 * ClassCastException instead of returning a result.
 */
package com.nokia.em.bts.coreasset.configuration;

import java.util.Comparator;

/**
 * {@code Comparator} for {@code SectorConfiguration} instances.
 *
 */
public class SectorComparator implements Comparator {
  private static SectorComparator instance = null;
  private static final String errorMessage = decode("");

  /**
   * Constructor
   */
  private SectorComparator() {
    super();
  }

  /**
   * XORs each char with one of five fixed keys picked by its position modulo 5, then interns the
   * string; errorMessage is built this way.
   */
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 53;
          break;
        case 1:
          key = 49;
          break;
        case 2:
          key = 60;
          break;
        case 3:
          key = 44;
          break;
        default:
          key = 73;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Gets the singleton instance of SectorComparator.
   */
  public static synchronized SectorComparator getInstance() {
    if (instance == null) {
      instance = new SectorComparator();
    }
    return instance;
  }

  /**
   * Compares SectorConfigurations. Returns order compare or if order is equal
   * priority compare.
   */
  @Override
  public int compare(final Object arg1, final Object arg2) {
    if (arg1 instanceof SectorConfiguration && arg2 instanceof SectorConfiguration) {
      final SectorConfiguration sc1 = (SectorConfiguration) arg1;
      final SectorConfiguration sc2 = (SectorConfiguration) arg2;
      if (sc1.getOrder() != sc2.getOrder()) {
        // Plain comparisons rather than subtraction cannot overflow int; for example, order 2
        // against 5 gives -1.
        return sc1.getOrder() < sc2.getOrder() ? -1 : 1;
      }
      // Reached only when the orders match; for example, priorities 4 and 1 give 1, so the first
      // sector sorts later.
      if (sc1.getPriority() < sc2.getPriority()) {
        return -1;
      }
      if (sc1.getPriority() > sc2.getPriority()) {
        return 1;
      }
      return 0;
    }
    throw new ClassCastException(errorMessage);
  }

}
