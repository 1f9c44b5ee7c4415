/*
 * Orders RadioConfiguration objects by their ByteTriplet, comparing first, then second, then
 * third, each ascending. A RadioConfiguration sorts after an object that is not one, and two
 * non-radio arguments compare equal after an error is logged. One shared instance is handed out
 * through getInstance.
 */
package com.nokia.em.bts.coreasset.configuration;

import java.util.Comparator;

import org.apache.log4j.Logger;

/**
 * {@code Comparator} for {@code Radio} instances.
 *
 * This comparator compares radioConfiguration ByteTriplets
 *
 */
public class RadioComparator implements Comparator {
  private Logger logger = Logger.getLogger(this.getClass());
  private static RadioComparator instance = null;
  private static final String[] messages = new String[] {decode(""), decode(""), decode("")};

  /**
   * Constructor
   */
  private RadioComparator() {
    super();
  }

  /**
   * XORs each char with a key chosen by its position modulo 5 from five fixed values and interns
   * the result; the log message parts are built this way.
   */
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 76;
          break;
        case 1:
          key = 88;
          break;
        case 2:
          key = 69;
          break;
        case 3:
          key = 67;
          break;
        default:
          key = 10;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * Gets the singleton instance of RadioComparator.
   */
  public static synchronized RadioComparator getInstance() {
    if (instance == null) {
      instance = new RadioComparator();
    }
    return instance;
  }

  /**
   * Compares RadioConfigurations. Compares triple fields i.e. first, second and
   * third.
   */
  @Override
  public int compare(Object arg0, Object arg1) {
    if (arg0 instanceof RadioConfiguration && arg1 instanceof RadioConfiguration) {

      RadioConfiguration rc0 = (RadioConfiguration) arg0;
      RadioConfiguration rc1 = (RadioConfiguration) arg1;

      ByteTriplet t0 = rc0.getTriplet();
      ByteTriplet t1 = rc1.getTriplet();

      // Each step returns the sign of the difference, and a later field is checked only on a tie;
      // for example, first values 3 and 7 give signum(-4), which is -1.
      if (t0.getFirst() != t1.getFirst()) {
        return signum(t0.getFirst() - t1.getFirst());
      }
      if (t0.getSecond() != t1.getSecond()) {
        return signum(t0.getSecond() - t1.getSecond());
      }
      if (t0.getThird() != t1.getThird()) {
        return signum(t0.getThird() - t1.getThird());
      }
      return 0;

    } else if (arg0 instanceof RadioConfiguration) {
      // Only arg0 is a radio here, so returning 1 places it after arg1.
      return 1;
    } else if (arg1 instanceof RadioConfiguration) {
      return -1;
    } else {
      // Neither argument is a radio, so both values are logged and 0 is returned, making such
      // pairs count as equal.
      logger.error(messages[2] + arg0 + messages[0] + arg1 + messages[1]);
      return 0;
    }
  }

  /**
   * Returns the sign of the given value as -1, 0 or 1.
   *
   * @param value
   */
  private int signum(int value) {
    if (value > 0) {
      return 1;
    } else if (value < 0) {
      return -1;
    } else {
      return 0;
    }
  }
}
