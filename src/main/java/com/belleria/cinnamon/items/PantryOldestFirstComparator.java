/*
 * Orders ListItem objects by pantry time, oldest first, for sorts that take a raw Comparator.
 */
package com.belleria.cinnamon.items;

import java.util.Comparator;

public class PantryOldestFirstComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be ListItem objects for these casts to succeed.
        ListItem item1 = (ListItem) o1;
        ListItem item2 = (ListItem) o2;

        return compareItems(item1, item2);
    }

    /**
     * This is PantryNewestFirstComparator with the signs swapped: the smaller getPantryMs()
     * value sorts first.
     */
    public int compareItems(ListItem item1, ListItem item2) {
        // Example: pantry times 1000 and 2000 give diff 1000, so -1 is returned and the 1000 item
        // comes first; equal times give 0.
        long diff = item2.getPantryMs()-item1.getPantryMs();

        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        }

        return 0;
    }

}
