/*
 * Keeps a manual order in int sort values spaced by a step, so an item can move by getting one new
 * value instead of renumbering the list. spreadSortValues renumbers a whole list evenly.
 * placeItemAtIndex puts a value between neighbours, and placeItemAtFront puts one a step below the
 * lowest value. Both return false, leaving the item untouched, when no valid value fits. Placed
 * values stay above 0, -1 marks a missing neighbour, and an empty list gets Integer.MAX_VALUE / 2.
 */
package com.belleria.cinnamon.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortHelper {

  public static void spreadSortValues(ArrayList<? extends IntValueHolder> valueHolders) {
    int sortStep = getSortStep(valueHolders);
    // With 10 items, step is 21474836 and halfSize is 2147483647 − 214748360 = 1932735287. The
    // start is 966367643 + 386547057 = 1352914700, and the last value is 1352914700 + 9 × 21474836
    // = 1546188224, all below Integer.MAX_VALUE.
    int halfSize = (Integer.MAX_VALUE - (valueHolders.size() * sortStep));
    int startValue = (halfSize/2) + (halfSize/5);
    int valueIndex = 0;
    for (IntValueHolder valueHolder : valueHolders) {
      valueHolder.setValue((valueIndex * sortStep) + startValue);
      valueIndex++;
    }
  }

  /**
   * Neighbours are read at index − 1 and index + 1, skipping index itself. An index off either end
   * throws inside the try and leaves that neighbour at -1, as does a null entry.
   */
  public static boolean placeItemAtIndex(IntValueHolder itemIntendedPlaced, int index, ArrayList<? extends IntValueHolder> valueHolders) {
    boolean intendedSpaceAvailable = false;

    if (valueHolders.size() > 0) {
      int prevValue = -1;
      int prevIndex = index - 1;
      try {
        prevValue = valueHolders.get(prevIndex) != null ? valueHolders.get(prevIndex).getValue() : -1;
      } catch (Exception e) {
      }
      int nextValue = -1;
      int nextIndex = index + 1;
      try {
        nextValue = valueHolders.get(nextIndex) != null ? valueHolders.get(nextIndex).getValue() : -1;
      } catch (Exception e) {
      }

      int intendedValueToSave = -1;
      if (prevValue != -1 && nextValue == -1) {
        // The sum is done in long: a previous value of 2140000000 plus 21474836 exceeds
        // Integer.MAX_VALUE, so no space is found.
        long newValue = (long) prevValue + getSortStep(valueHolders);
        if (newValue < Integer.MAX_VALUE) {
          intendedValueToSave = (int) newValue;
        }
      } else if (nextValue != -1 && prevValue == -1) {
        int newValue = nextValue - getSortStep(valueHolders);
        // Only a positive result fits: a next value of 15000000 minus 21474836 is negative, so no
        // space is found.
        if (newValue > 0) {
          intendedValueToSave = newValue;
        }
      } else if (nextValue != -1 && prevValue != -1) {
        // Half the gap is added to the previous value so the sum cannot overflow. For example,
        // 100 and 104 give 102, and 101 and 103 give 102. Adjacent values 100 and 101 give 100,
        // which fails the strict check.
        int newValue = prevValue + (nextValue - prevValue) / 2;
        if (newValue > prevValue && newValue < nextValue) {
          intendedValueToSave = newValue;
        }
      } else {
        intendedValueToSave = -1;
      }

      // On failure the item keeps its old value and false is returned.
      if (intendedValueToSave != -1) {
        itemIntendedPlaced.setValue(intendedValueToSave);
        intendedSpaceAvailable = true;
      }
    } else {
      // An empty list puts the item in the middle of the int range, 1073741823.
      itemIntendedPlaced.setValue(Integer.MAX_VALUE/2);
      intendedSpaceAvailable = true;
    }

    return intendedSpaceAvailable;
  }

  public static boolean placeItemAtFront(IntValueHolder itemIntendedPlaced, ArrayList<? extends IntValueHolder> valueHolders) {
    boolean frontSpaceAvailable = false;

    // Removes the item from a copy only, so the caller's list is unchanged; removal uses equals
    // and drops the first match.
    ArrayList<? extends IntValueHolder> allItemsExcludingIntendedToMove = new ArrayList<>(valueHolders);
    allItemsExcludingIntendedToMove.remove(itemIntendedPlaced);

    if (allItemsExcludingIntendedToMove.size() > 0) {
      int lowestValueFound = allItemsExcludingIntendedToMove.get(0).getValue();
      for (IntValueHolder valueHolder : allItemsExcludingIntendedToMove) {
        lowestValueFound = valueHolder.getValue() < lowestValueFound ? valueHolder.getValue() : lowestValueFound;
      }

      // The result must stay positive: a lowest value of 30000000 with fewer than 100 items gives
      // 8525164 and succeeds, while 15000000 would go negative and fail.
      int intendedValueToSave = lowestValueFound - getSortStep(valueHolders);
      if (intendedValueToSave <= 0) {
        intendedValueToSave = -1;
      }

      if (intendedValueToSave != -1) {
        itemIntendedPlaced.setValue(intendedValueToSave);
        frontSpaceAvailable = true;
      }
    } else {
      itemIntendedPlaced.setValue(Integer.MAX_VALUE/2);
      frontSpaceAvailable = true;
    }

    return frontSpaceAvailable;
  }

  public static int getSortStep(ArrayList<? extends IntValueHolder> valueHolders) {
    // Under 100 items the step is fixed at 21474836, about Integer.MAX_VALUE / 100. From 100 items
    // on it is Integer.MAX_VALUE / (2 × size), e.g. 10737418 for 100 items and 1073741 for 1000.
    return valueHolders.size() < 100 ? 21474836 : (Integer.MAX_VALUE / (valueHolders.size() * 2));
  }

  public static void sortDescending(ArrayList<? extends IntValueHolder> items) {
    // Sorts by ascending value, the order SortValueComparator gives.
    Collections.sort(items, new SortValueComparator());
  }

  public static Comparator getLengthComparator() {
    return new LengthComparator();
  }

}
