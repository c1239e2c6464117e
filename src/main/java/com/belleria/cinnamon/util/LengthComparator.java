/*
 * Orders strings by length, shortest first; subtracting the lengths cannot overflow, since both
 * are non-negative.
 */
package com.belleria.cinnamon.util;

import java.util.Comparator;

public final class LengthComparator implements Comparator<String> {

  @Override
  public int compare(String s1, String s2) {
    return compareLength(s1, s2);
  }

  public int compareLength(String lhs, String rhs) {
    return lhs.length() - rhs.length();
  }

}
