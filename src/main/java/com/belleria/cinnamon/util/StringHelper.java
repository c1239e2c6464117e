/*
 * Treats null and empty as equal: null matches null or "", and otherwise strings compare with
 * equals.
 */
package com.belleria.cinnamon.util;

public class StringHelper {

  public static boolean equalsOrEmpty(String s1, String s2) {
    if (s1 == null) {
      return s2 == null || s2.isEmpty();
    } else if (s2 == null) {
      return s1 == null || s1.isEmpty();
    } else {
      return s1.equals(s2);
    }
  }

}
