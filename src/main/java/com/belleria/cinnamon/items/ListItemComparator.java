package com.belleria.cinnamon.items;

import java.util.Comparator;

/**
 * ListItemComparator is used to sort ListItem objects by the sort values of their countries.
 */
public class ListItemComparator implements Comparator {
	@Override
	public int compare(Object object1, Object object2) {
		return compareCountrySortValues((ListItem) object1, (ListItem) object2);
	}

	/**
	 * Compares the sort values of the countries of two items.
	 * @param item1 item 1 to compare.
	 * @param item2 item 2 to compare.
	 * @return the difference in the country sort values of the two items (item1's minus item2's).
	 */
	public int compareCountrySortValues(ListItem item1, ListItem item2) {
		// Each call looks up both countries by ID. A lower country sort value sorts first; for
		// example, 1 - 4 = -3.
		return item1.getCountry().getValue() - item2.getCountry().getValue();
	}
}
