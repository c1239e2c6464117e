/*
 * Manages the items of one named bundle as a shopping list with list id 5. reload replaces the
 * in-memory items with the database's active items for that bundle name, then refreshes and sorts
 * them. Each save or removal stamps a network-adjusted modification time and writes the item to
 * the local database and through KinveyHelper.
 */
package com.belleria.cinnamon.lists;

import android.content.Context;
import android.preference.PreferenceManager;

import com.belleria.cinnamon.base.ShoppingListManager;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.util.CalendarUtils;

import java.util.ArrayList;

public class BundleList extends ShoppingListManager {
	
	private String listName;

	/**
	 * Static, so every BundleList instance shares this one list, and constructing or reloading any
	 * instance overwrites what another one loaded.
	 */
	private static ArrayList bundles = new ArrayList();
	
	@Override
	public int getListId() {
		return 5;
	}
	
	@Override
	public ArrayList getItems() {
		return bundles;
	}
	
	public BundleList(Context context, String listName) {
		this.listName = listName;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		reload();
	}
	
	@Override
	public void persistAll() {
		DatabaseHelper.insertBundleItems(this.getItems());
	}
	
	@Override
	public void reload() {
		this.getItems().clear();
		this.getItems().addAll(DatabaseHelper.getActiveBundleItems(listName));
		refreshAll();
		sortItems();
	}
	
	@Override
	public void saveItem(ListItem item) {
		item.setBundleId(listName);
		item.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
		DatabaseHelper.insertBundleItem(item);
		KinveyHelper.saveListItem(item);
	}
	
	@Override
	public void markRemoved(ListItem item) {
		item.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
		// Only the stored record is marked deleted; the item stays in the in-memory list until the
		// next reload.
		DatabaseHelper.markBundleItemDeleted(item);
		KinveyHelper.saveListItem(item);
	}
	
	@Override
	public SortOrder getSortMethod() {
		return SortOrder.fromValue(prefs.getInt("prefBundleSortMethod", 0));
	}
	
}
