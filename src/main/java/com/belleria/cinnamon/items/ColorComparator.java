/*
 * Orders CategoryInfo objects by colour, highest int value first.
 */
package com.belleria.cinnamon.items;

import java.util.Comparator;

public class ColorComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        CategoryInfo info1 = (CategoryInfo) o1;
        CategoryInfo info2 = (CategoryInfo) o2;

        return compareEntries(info1, info2);
    }

    public int compareEntries(CategoryInfo info1, CategoryInfo info2) {

        // Subtracting as long keeps the difference from overflowing. For example, colours 5 and 10
        // give a diff of 5 and return 1, so the colour-5 entry sorts after the other.
        long diff = (long) info2.getColor()-info1.getColor();
        if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        }

        return 0;
    }

}
