/*
 * Maps stored integer codes to list sort orders and applies each order to a list through a chain
 * of comparator sorts.
 */
package com.belleria.cinnamon.items;

import com.belleria.cinnamon.util.SortValueComparator;

import java.util.ArrayList;
import java.util.Collections;

public enum SortOrder {
    CATEGORY(0), NEWER_FIRST(1), OLDER_FIRST(2), ALPHABETICAL(3), MANUAL(4);

    private int value;

    SortOrder(int val) {
        this.value = val;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes fall back to CATEGORY; for example, fromValue(9) returns CATEGORY.
     */
    public static SortOrder fromValue(int aVal) {
        for (SortOrder order : SortOrder.values()) {
            if (order.getValue() == aVal) {
                return order;
            }
        }
        return CATEGORY;
    }

    /**
     * Collections.sort is stable, so each later sort becomes the primary key and the earlier ones
     * break ties. In CATEGORY, ListItemComparator decides first, then sort value, then newest,
     * then name. MANUAL leaves the list as given. The name and time comparators cast elements to
     * ListItem.
     */
    public static void sortList(ArrayList listItems, SortOrder sortOrder) {
        switch (sortOrder) {
            case CATEGORY:
                Collections.sort(listItems, new NameComparator());
                Collections.sort(listItems, new NewestFirstComparator());
                Collections.sort(listItems, new SortValueComparator());
                Collections.sort(listItems, new ListItemComparator());
                break;
            case ALPHABETICAL:
                Collections.sort(listItems, new SortValueComparator());
                Collections.sort(listItems, new NameComparator());
                break;
            case NEWER_FIRST:
                Collections.sort(listItems, new SortValueComparator());
                Collections.sort(listItems, new NewestFirstComparator());
                break;
            case OLDER_FIRST:
                Collections.sort(listItems, new SortValueComparator());
                Collections.sort(listItems, new OldestFirstComparator());
            case MANUAL:
                break;
        }
    }
}
