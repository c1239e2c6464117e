package com.belleria.cinnamon.catalog;

import android.os.AsyncTask;

import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.items.CatalogItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A background task that turns the given item names into catalog items, adds them to the sidebar items and
 * stores them in the database, then calls an optional listener when finished.
 */
final class PopulateCatalogTask extends AsyncTask<Void, CatalogItem, ArrayList<CatalogItem>> {

	final CompletionListener listener;
	final HashMap<Integer, ArrayList<String>> categories;
	
	PopulateCatalogTask(CompletionListener completion, HashMap<Integer, ArrayList<String>> categories) {
		super();
		listener = completion;
		this.categories = categories;
	}
	
	@Override
	protected ArrayList<CatalogItem> doInBackground(Void... args) {
		return loadCategories(args);
	}
	
	@Override
	protected void onPostExecute(ArrayList<CatalogItem> result) {
		finishLoading(result);
	}
	
	@Override
	protected void onProgressUpdate(CatalogItem... items) {
		publishItems(items);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the thread that called execute(), before doInBackground, so the flag is set as
		// soon as execute returns.
		CatalogUpgrader.upgrading = true;
	}
	
	/**
	 * Loads the categories with ids 0 through 8.
	 * 
	 * @param args
	 * 			(unused)
	 * @return Always returns null.
	 */
	protected ArrayList<CatalogItem> loadCategories(Void... args) {
		// Ids 0 to 8 inclusive. Ids missing from the map are skipped, and keys above 8 are never
		// read.
		for (int i = 0; i <= 8; i++) {
			loadCategory(i);
		}
		
		return null;
	}
	
	/**
	 * Loads the specified category.
	 * 
	 * @param categoryId
	 * 			Category to load items from.
	 */
	private void loadCategory(int categoryId) {
		if (categories.get(categoryId) != null) {
			for (String itemName : categories.get(categoryId)) {
				CatalogItem item = new CatalogItem();
				item.setItemName(itemName);
				item.setCountryId(categoryId);
				// Through publishProgress, so the sidebar is updated on the main thread, where the
				// screens read and sort it.
				publishProgress(item);
				DatabaseHelper.replaceCatalogItem(item);
			}
		}
	}
	
	/**
	 * Adds the items to the sidebar items.
	 * 
	 * @param categoryItems
	 * 			Item being loaded.
	 */
	protected void publishItems(CatalogItem... categoryItems) {
		super.onProgressUpdate(categoryItems);
		for (CatalogItem item : categoryItems) {
			SidebarItems.addCategoryItem(item);
		}
	}
	
	/**
	 * Clears the sidebar items, and calls the listener that the task has completed.
	 * 
	 * @param items
	 * 			(unused)
	 */
	protected void finishLoading(ArrayList<CatalogItem> items) {
		super.onPostExecute(items);
		// Cleared before the listener runs. The listener starts the next upgrade step, which
		// startUpgradeTask would drop while the flag is set.
		CatalogUpgrader.upgrading = false;
		// Sidebar entries are dropped only after every item has been written.
		SidebarItems.clear();
		
		if (listener != null) {
			listener.onComplete();
		}
	}
	
}
