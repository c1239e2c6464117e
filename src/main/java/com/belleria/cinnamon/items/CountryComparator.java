package com.belleria.cinnamon.items;

import java.util.Comparator;

/**
 * CountryComparator is used to sort Country objects by their sort values.
 */
public class CountryComparator implements Comparator {
	@Override
	public int compare(Object object1, Object object2) {
		// Casts without checking, so objects that are not Country throw ClassCastException. Lower
		// sort values come first.
		return compareSortValues((Country) object1, (Country) object2);
	}

	/**
	 * Compares the sort values of two countries.
	 * @param category1 country 1 to compare.
	 * @param category2 country 2 to compare.
	 * @return the difference in the sort values of the two countries (category1's sort value minus category2's).
	 */
	public int compareSortValues(Country category1, Country category2) {
		// For example, sort values 3 and 5 give -2, so the first country is placed earlier.
		return category1.getValue() - category2.getValue();
	}
}
