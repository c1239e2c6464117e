/*
 * Keeps a static, lazily loaded cache of item categories, stored as Country objects, and mirrors
 * changes to the local database and through KinveyHelper. The first access loads categories from
 * DatabaseHelper, seeds nine defaults when none exist, starts a duplicate-merging task and sorts
 * with CountryComparator. Lookups by id or name fall back to the category with id 0 and reseed the
 * defaults when that category is missing. invalidate drops the cache, so the next access repeats
 * the whole load.
 */
package com.belleria.cinnamon.lists;

import android.util.Log;

import com.belleria.cinnamon.base.ListManagerBase;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.items.CountryComparator;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.SortHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CategoryHolder extends ListManagerBase {

	static ArrayList categories;

	/**
	 * startMergeTask checks this to avoid starting a second merge; it is only read in this class.
	 */
	static boolean mergeRunning = false;

	private static void loadCategories() {
		categories = DatabaseHelper.getDeletedMergedCategories();
		if (categories.size() <= 0) {
			seedDefaultCategories();
		}
		startMergeTask();
		sortCategories();
	}

	public static void seedDefaultCategories() {
		long modifiedMs = CalendarUtils.getNetworkAdjustedTimeMillis();
		// Backdates the defaults by 10^12 ms, roughly 31.7 years, before the current
		// network-adjusted time.
		modifiedMs -= 1000000000000L;
		
		Country country = new Country();
		country.setCountryName("Uncategorized");
		country.setCountryId(0);
		country.setValue(0);
		country.setBackgroundImage(0);
		country.setModifiedMs(modifiedMs);
		categories.add(country);
		
		country = new Country();
		country.setCountryName("Fruits & Vegetables");
		country.setCountryId(1);
		country.setValue(1);
		country.setBackgroundImage(1);
		country.setModifiedMs(modifiedMs);
		categories.add(country);
		
		country = new Country();
		country.setCountryName("Bread & Pastries");
		country.setCountryId(2);
		country.setValue(2);
		country.setBackgroundImage(2);
		country.setModifiedMs(modifiedMs);
		categories.add(country);
		
		country = new Country();
		country.setCountryName("Ingredients & Spices");
		country.setCountryId(3);
		country.setValue(3);
		country.setBackgroundImage(3);
		country.setModifiedMs(modifiedMs);
		categories.add(country);
		
		// From here the ids and sort values diverge: Snacks has id 5 but value 4, Refrigerated id
		// 7 value 6, Meat id 6 value 5, Other id 4 value 7; the background index always equals the
		// id.
		country = new Country();
		country.setCountryName("Snacks & Beverages");
		country.setCountryId(5);
		country.setValue(4);
		country.setBackgroundImage(5);
		country.setModifiedMs(modifiedMs);
		categories.add(country);
		
		country = new Country();
		country.setCountryName("Refrigerated & Frozen");
		country.setCountryId(7);
		country.setValue(6);
		country.setBackgroundImage(7);
		country.setModifiedMs(modifiedMs);
		categories.add(country);
		
		country = new Country();
		country.setCountryName("Meat & Fish");
		country.setCountryId(6);
		country.setValue(5);
		country.setBackgroundImage(6);
		country.setModifiedMs(modifiedMs);
		categories.add(country);
		
		country = new Country();
		country.setCountryName("Other Food Items");
		country.setCountryId(4);
		country.setValue(7);
		country.setBackgroundImage(4);
		country.setModifiedMs(modifiedMs);
		categories.add(country);
		
		country = new Country();
		country.setCountryName("Non-Food Items");
		country.setCountryId(8);
		country.setValue(8);
		country.setBackgroundImage(8);
		country.setModifiedMs(modifiedMs);
		categories.add(country);
		
		// Seeds are appended to whatever the list already holds, then ordered and given spread
		// sort values before saveCategories sorts again and writes the whole list.
		SortHelper.sortDescending(categories);
		SortHelper.spreadSortValues(categories);
		saveCategories();
	}

	public static void saveCategories() {
		sortCategories();
		DatabaseHelper.insertCategories(categories);
	}

	public static void invalidate() {
		categories = null;
	}

	public static List getSortedCategories() {
		if (categories == null)
			loadCategories();
		
		sortCategories();
		
		return categories;
	}
	
	public static ArrayList getCategories() {
		if (categories == null)
			loadCategories();
		return categories;
	}

	/**
	 * If the id is absent it falls back to id 0, and for id 0 itself it seeds the defaults first,
	 * adding an id-0 category the recursive call then finds; e.g. a missing id 42 with no id 0
	 * recurses once, seeds, and returns Uncategorized.
	 */
	public static Country findCategoryById(int countryId) {
		for (Country item : (ArrayList<Country>) getCategories()) {
			if (item.getCountryId() == countryId)
				return item;
		}
		/* category not found */
		if (countryId == 0) {
			/* the database entry for uncategorized has been deleted, populate Category Holder again */
			seedDefaultCategories();
		}
		return findCategoryById(0);
	}
	
	/**
	 * Names match case-insensitively, but only the exact string "Uncategorized" triggers reseeding
	 * here; any other miss returns the id-0 category through findCategoryById, which seeds if
	 * needed.
	 */
	public static Country findCategoryByName(String countryName) {
		for (Country item : (ArrayList<Country>) getCategories()) {
			if (item.getCountryName().equalsIgnoreCase(countryName))
				return item;
		}
		if (countryName.equals("Uncategorized")) {
			/* the database entry for uncategorized has been deleted, populate Category Holder again */
			seedDefaultCategories();
		}
		/* category not found */
		return findCategoryById(0);
	}
	
	/**
	 * Compares by reference, not equals, and returns 0 when the category is absent, which cannot
	 * be told apart from the first position.
	 */
	public static int indexOfCategory(Country category) {
		int itemPosition = 0;
		for (int i = 0; i < getCategories().size(); i++) {
			if (getCategories().get(i) == category) {
				itemPosition = i;
				break;
			}
		}
		return itemPosition;
	}

	public static void addCategory(Country categoryItem) {
		insertNewCategory(categoryItem, getCategories().size());
	}
	
	public static void insertNewCategory(Country countryItem, int index) {
		// nextInt(Integer.MAX_VALUE - 10) yields 0 to Integer.MAX_VALUE - 11, so the id falls in
		// 10 to Integer.MAX_VALUE - 1 and never equals a seeded id 0–8.
		countryItem.setCountryId(new Random().nextInt(Integer.MAX_VALUE - 10) + 10);
		countryItem.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
		// ArrayList.add throws IndexOutOfBoundsException when index is negative or above size;
		// addCategory passes size, so it appends.
		getCategories().add(index, countryItem);
		/* Place items at their index after inserting them into the list */
		if (!SortHelper.placeItemAtIndex(countryItem, indexOfCategory(countryItem), getCategories())) {
			SortHelper.spreadSortValues(getCategories());
			DatabaseHelper.insertCategories(getCategories());
		}
		DatabaseHelper.insertCategory(countryItem);
		KinveyHelper.saveCategory(countryItem);
		startMergeTask();
	}

	/**
	 * Same placement and persistence as insertNewCategory, but it keeps the caller's id and starts
	 * no merge task.
	 */
	public static void insertCategory(Country countryItem, int index) {
		countryItem.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
		getCategories().add(index, countryItem);
		/* Place items at their index after inserting them into the list */
		if (!SortHelper.placeItemAtIndex(countryItem, indexOfCategory(countryItem), getCategories())) {
			SortHelper.spreadSortValues(getCategories());
			DatabaseHelper.insertCategories(getCategories());
		}
		DatabaseHelper.insertCategory(countryItem);
		KinveyHelper.saveCategory(countryItem);
	}

	public static void removeCategory(Country category) {
		category.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
		// Uses the field directly rather than getCategories, so the cache must already be loaded;
		// the category is flagged deleted and stored, not erased.
		categories.remove(category);
		category.setDeleted(1);
		DatabaseHelper.markCategoryDeleted(category);
		KinveyHelper.saveCategory(category);
	}

	public static void sortCategories() {
		if (categories != null)
			Collections.sort(categories, new CountryComparator());
	}

	public static boolean hasCategoryNamed(String categoryName) {
		List<Country> countries = getSortedCategories();
		for (Country country : countries) {
			if (country.getCountryName().trim().equalsIgnoreCase(categoryName.trim()))
				return true;
		}
		return false;
	}
	
	public static void startMergeTask() {
		MergeDuplicatesTask task = new MergeDuplicatesTask();
		if (!mergeRunning) {
			Log.i("CategoryHolder", "mergeCategoriesTask is executing");
			task.execute();
		} else {
			Log.i("CategoryHolder", "mergeCategoriesTask already running, not executing");
		}
	}
	
}
