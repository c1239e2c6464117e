package com.belleria.cinnamon.lists;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.catalog.CatalogUpgrader;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.CategoryInfo;
import com.belleria.cinnamon.items.ColorComparator;

import java.util.ArrayList;
import java.util.Collections;

public class SidebarItems {
	
	private static ArrayList items;
	
	private static Context context;
	
	public static ArrayList loadItems(Context context) {
		SidebarItems.context = context;
		// Runs on every call, before the cache check, with the stored catalog version cast to int.
		CatalogUpgrader.upgradeCatalog(context, (int) DatabaseHelper.getLastModified("keyCatalogVersion"));
		if (items == null || items.size() == 0) {
			items = new ArrayList();
			populateItems();
			sortItems();
		}
		
		return items;
	}

	public static ArrayList getItems() {
		// Creates an empty list without populating it; only loadItems fills the cache from the
		// database.
		if (items == null)
			items = new ArrayList();
		return items;
	}
	
	public static void addCategoryItem(CatalogItem catalogItem) {
		TypedArray bgImages = context.getResources().obtainTypedArray(R.array.categoryIconBackgrounds);
		TypedArray catColors = context.getResources().obtainTypedArray(R.array.categoryColors);
		
		// Appends without sorting, and a category id that is not found resolves to the id-0
		// category through findCategoryById.
		CategoryInfo item = new CategoryInfo(catalogItem.getItemName(), catalogItem.getCountryId(), context.getResources().getDrawable(bgImages.getResourceId(CategoryHolder.findCategoryById(catalogItem.getCountryId()).getBackgroundImage(), -1)), catColors.getColor(CategoryHolder.findCategoryById(catalogItem.getCountryId()).getBackgroundImage(), -1), catalogItem.getUnitCount(), catalogItem.getLastBoughtMs());
		getItems().add(item);
		
		bgImages.recycle();
		catColors.recycle();
	}

	public static void clear() {
		items = null;
	}

	public static void populateItems() {
		TypedArray bgImages = context.getResources().obtainTypedArray(R.array.categoryIconBackgrounds);
		TypedArray catColors = context.getResources().obtainTypedArray(R.array.categoryColors);
		for (CatalogItem catalogItem : (ArrayList<CatalogItem>) DatabaseHelper.getDeletedCatalogItems()) {
			// The category's background index selects both the icon drawable and the color from
			// the two typed arrays, with -1 as the fallback resource id and color.
			CategoryInfo item = new CategoryInfo(catalogItem.getItemName(), catalogItem.getCountryId(), context.getResources().getDrawable(bgImages.getResourceId(CategoryHolder.findCategoryById(catalogItem.getCountryId()).getBackgroundImage(), -1)), catColors.getColor(CategoryHolder.findCategoryById(catalogItem.getCountryId()).getBackgroundImage(), -1), catalogItem.getUnitCount(), catalogItem.getLastBoughtMs());
			getItems().add(item);
		}
		bgImages.recycle();
		catColors.recycle();
		
		ArrayList<ItemBundle> bundles = new ArrayList<ItemBundle>(DatabaseHelper.getDeletedBundles());
		
		/*
		 * Create an extra "Latest Purchases" described in autoBundle if the preference
		 * is enabled in Settings to do so.
		 */
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prefAutoGenerateBundles", true)) {
			ItemBundle autoBundle = new ItemBundle();
			autoBundle.setBundleName(context.getString(R.string.FINAL_latest_purchases) + " (Auto-Generated)");
			autoBundle.setPosition(Integer.MAX_VALUE);
			bundles.add(autoBundle);
		}
		
		for (ItemBundle bundle : bundles) {
			// Bundle entries use country id -1, a fixed drawable and color, the bundle position in
			// the slot catalog entries fill with the unit count, and -1L last-bought; the auto
			// bundle carries Integer.MAX_VALUE there.
			CategoryInfo item = new CategoryInfo(context.getString(R.string.bundle) + ": " + bundle.getBundleName(), -1, context.getResources().getDrawable(R.drawable.my_flat_circle_blue_5777c0), context.getResources().getColor(R.color.bundles), bundle.getPosition(), -1L);
			getItems().add(item);
		}
	}

	private static void sortItems() {
		if (items != null)
			Collections.sort(items, new ColorComparator());
	}
	
}
