/*
 * Orders ListItem objects alphabetically by name, ignoring case, so "apple" and "Apple" compare
 * equal; a null name throws NullPointerException.
 */
package com.belleria.cinnamon.items;

import java.util.Comparator;

public class NameComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        ListItem item1 = (ListItem) o1;
        ListItem item2 = (ListItem) o2;

        return compareItems(item1, item2);
    }

    public int compareItems(ListItem item1, ListItem item2) {
        return item1.getName().compareToIgnoreCase(item2.getName());
    }

}
