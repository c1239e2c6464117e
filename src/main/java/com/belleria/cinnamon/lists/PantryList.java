/*
 * Pantry version of ShoppingListManager with list id 4, backed by a static item cache that all
 * instances share. reload fills the cache from DatabaseHelper.getDeletedPantryItems, calls
 * limitToSingleEntry when a preference allows it, then refreshes and sorts; getCachedItems fills
 * the cache only if it is still null. Saves, deletes and bulk writes use the pantry-specific
 * DatabaseHelper methods, and the sort order comes from the prefPantrySortMethod preference.
 */
package com.belleria.cinnamon.lists;

import android.content.Context;

import com.belleria.cinnamon.base.ShoppingListManager;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ListItemComparator;
import com.belleria.cinnamon.items.NameComparator;
import com.belleria.cinnamon.items.NewestFirstComparator;
import com.belleria.cinnamon.items.PantryOldestFirstComparator;
import com.belleria.cinnamon.items.PantryNewestFirstComparator;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.util.SortHelper;
import com.belleria.cinnamon.util.SortValueComparator;

import java.util.ArrayList;
import java.util.Collections;

public class PantryList extends ShoppingListManager {
	/**
	 * Null until reload or getCachedItems runs, so getItems returns null before that.
	 */
	private static ArrayList pantryItems;
	
	public PantryList(Context c) {
		super(c);
	}
	
	@Override
	public int getListId() {
		return 4;
	}
	
	@Override
	public ArrayList getItems() {
		return pantryItems;
	}
	
	@Override
	public void saveItem(ListItem item) {
        DatabaseHelper.addToPantry(item);
	}

	/**
	 * Writes every pantry item back to the pantry table (not the item table) and syncs it.
	 */
	@Override
	public void persistAll() {
		for (ListItem item : (ArrayList<ListItem>) getItems()) {
			DatabaseHelper.updatePantryItem(item);
			KinveyHelper.saveListItem(item);
		}
	}
	
	@Override
	public void reload() {
		// Clearing in place keeps references returned earlier by getItems current.
		if (pantryItems == null)
			pantryItems = new ArrayList();
		else
			getItems().clear();
		
		getItems().addAll(DatabaseHelper.getDeletedPantryItems());
		
		// The preference defaults to true when it is not set.
		if (prefs.getBoolean("prefLimitPantryToSingleEntry", true))
			limitToSingleEntry();

		refreshAll();
		sortItems();
	}
	
	/**
	 * Unlike reload, this calls limitToSingleEntry regardless of the preference and neither
	 * refreshes nor sorts.
	 */
	public static ArrayList getCachedItems() {
		if (pantryItems == null) {
			pantryItems = new ArrayList();
			pantryItems.addAll(DatabaseHelper.getDeletedPantryItems());
			limitToSingleEntry();
		}
		
		return pantryItems;
	}
	
	@Override
	public SortOrder getSortMethod() {
		return SortOrder.fromValue(prefs.getInt("prefPantrySortMethod", 0));
	}
	
	@Override
	public void sortItems() {
		// Collections.sort is stable, so the last comparator is the main key and each earlier one
		// breaks ties. For CATEGORY: ListItemComparator, then sort value, then newest first, then
		// name.
		switch (getSortMethod()) {
			case CATEGORY:
				Collections.sort(getItems(), new NameComparator());
				Collections.sort(getItems(), new NewestFirstComparator());
				Collections.sort(getItems(), new SortValueComparator());
				Collections.sort(getItems(), new ListItemComparator());
				break;
			case ALPHABETICAL:
				Collections.sort(getItems(), new SortValueComparator());
				Collections.sort(getItems(), new NameComparator());
				break;
			case NEWER_FIRST:
				Collections.sort(getItems(), new SortValueComparator());
				Collections.sort(getItems(), new PantryNewestFirstComparator());
				break;
			case OLDER_FIRST:
				Collections.sort(getItems(), new SortValueComparator());
				Collections.sort(getItems(), new PantryOldestFirstComparator());
				break;
			// Only the first item is checked: if its value is 0, sort values are spread over all
			// items and written back through persistAll.
			case MANUAL:
				if (getItems().size() > 0) {
					ListItem first = (ListItem) getItems().get(0);
					if (first.getValue() == 0) {
						SortHelper.spreadSortValues(getItems());
						Collections.sort(getItems(), new SortValueComparator());
                        persistAll();
					} else
						Collections.sort(getItems(), new SortValueComparator());
				}
				break;
			// Any other sort order uses ListItemComparator alone.
			default:
				Collections.sort(getItems(), new ListItemComparator());
				break;
		}
	}

	/**
	 * The item leaves the cache and is marked deleted in the pantry table.
	 */
	@Override
	public void deleteItem(ListItem li) {
        li.touchModified();
        li.setDeleted(true);
        getItems().remove(li);
        DatabaseHelper.markPantryItemDeleted(li);
    }

    /**
     * Marks the item in the database only; the cached list is unchanged.
     */
    @Override
    public void markRemoved(ListItem item) {
        DatabaseHelper.markPantryItemDeleted(item);
    }

	// Currently a no-op.
	private static void limitToSingleEntry() {
	}
}
