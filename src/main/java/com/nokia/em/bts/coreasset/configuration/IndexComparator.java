/*
 * Orders ModuleConfiguration objects by ascending getId. Any argument that is not a
 * ModuleConfiguration causes a ClassCastException carrying a stored message.
 */
package com.nokia.em.bts.coreasset.configuration;

import java.util.Comparator;

/**
 * The comparator is raw, so callers can pass any objects, and the type check happens at run time
 * inside compare.
 */
final class IndexComparator
  implements Comparator
{
  private static final String[] STRINGS = { decode(""), decode("") };

  @Override
  public int compare(Object first, Object second)
  {
    // Both arguments must pass the instanceof test. If either fails, the final throw uses
    // STRINGS[0].
    if (((first instanceof ModuleConfiguration)) && ((second instanceof ModuleConfiguration)))
    {
      CoreAssetConfiguration left = (CoreAssetConfiguration)first;
      CoreAssetConfiguration right = (CoreAssetConfiguration)second;
      // The ids are compared with < and > instead of subtraction, so extreme values cannot
      // overflow. For example, ids 3 and 7 give -1, 7 and 3 give 1, and 5 and 5 give 0.
      if (left.getId() < right.getId()) {
        return -1;
      }
      if (left.getId() > right.getId()) {
        return 1;
      }
      if (left.getId() == right.getId()) {
        return 0;
      }
      throw new ClassCastException(STRINGS[1]);
    }
    throw new ClassCastException(STRINGS[0]);
  }

  // Stored strings are XOR-encoded with a repeating five-value key.
  private static String decode(String text)
  {
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
        case 0:
          key = 120;
          break;
        case 1:
          key = 3;
          break;
        case 2:
          key = 85;
          break;
        case 3:
          key = 93;
          break;
        default:
          key = 72;
          break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }
}
