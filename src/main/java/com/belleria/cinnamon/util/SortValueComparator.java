/*
 * Compares IntValueHolder objects by their int values, returning -1, 0 or 1.
 */
package com.belleria.cinnamon.util;

import java.util.Comparator;

public class SortValueComparator implements Comparator<IntValueHolder> {

  @Override
  public int compare(IntValueHolder iv1, IntValueHolder iv2) {
    return compareSortValues(iv1, iv2);
  }

  /* Orders by ascending sort value */
  public int compareSortValues(IntValueHolder iv1, IntValueHolder iv2) {
    // The values are widened to long so the difference cannot overflow, e.g. Integer.MAX_VALUE
    // against -1.
    long rhsSortValue = (long)iv2.getValue();
    long lhsSortValue = (long)iv1.getValue();
    return (rhsSortValue - lhsSortValue) > 0 ? -1 : ((rhsSortValue - lhsSortValue) < 0 ? 1 : 0);
  }

}
