/*
 * Keeps a static, lazily loaded cache of item bundles and mirrors every add, insert, rename and
 * delete to the local database and through KinveyHelper. Loading fetches bundles from
 * DatabaseHelper, renames same-named duplicates and then sorts them by sort value. Adds and
 * inserts place the bundle at a position; when placement fails, they respread and rewrite every
 * bundle's sort value. Renames and deletions clear the SidebarItems cache so the sidebar rebuilds
 * with the current bundles.
 */
package com.belleria.cinnamon.lists;

import com.belleria.cinnamon.base.ListManagerBase;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.SortHelper;
import com.belleria.cinnamon.util.SortValueComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BundleManager extends ListManagerBase {

	private static ArrayList bundles;

	public static void loadBundles() {
		bundles = DatabaseHelper.getDeletedBundles();
		mergeDuplicateBundles();
		sortBundles();
	}

	public static ArrayList getBundles() {
		if (bundles == null) {
			loadBundles();
		}
		return bundles;
	}

	private static void sortBundles() {
		if (bundles != null)
			Collections.sort(bundles, new SortValueComparator());
	}

	public static boolean hasBundleNamed(String bundleName) {
		// Both names are trimmed and compared ignoring case, so " milk " matches "Milk"; a null
		// name throws from trim.
		bundleName = bundleName.trim();
		for (ItemBundle bundle : (ArrayList<ItemBundle>) getBundles()) {
			if (bundle.getBundleName().trim().equalsIgnoreCase(bundleName)) {
				return true;
			}
		}
		return false;
	}

	public static void addBundle(ItemBundle bundle) {
		getBundles().add(bundle);
		/*
		 * Place bundle at its index, which is the same as the last item in the list.
		 */
		if (!SortHelper.placeItemAtIndex(bundle, indexOfBundle(bundle), getBundles())) {
			// The bundle was just appended, so indexOfBundle normally returns the last index. If
			// placeItemAtIndex reports failure, all sort values are respread and the whole list is
			// rewritten before the bundle itself is stored.
			SortHelper.spreadSortValues(getBundles());
			DatabaseHelper.insertBundles(getBundles());
		}
		DatabaseHelper.insertBundle(bundle);
		KinveyHelper.saveBundle(bundle);
	}

	public static void insertBundle(ItemBundle bundle, int index) {
		try {
			getBundles().add(index, bundle);
		} catch (IndexOutOfBoundsException e) {
			// A negative index or one past the end makes add throw, so the bundle is appended
			// instead and its real position is looked up for placement.
			getBundles().add(getBundles().size(), bundle);
			index = indexOfBundle(bundle);
		}
		if (!SortHelper.placeItemAtIndex(bundle, index, getBundles())) {
			SortHelper.spreadSortValues(getBundles());
			DatabaseHelper.insertBundles(getBundles());
		}
		DatabaseHelper.insertBundle(bundle);
		KinveyHelper.saveBundle(bundle);
	}

	public static void updateBundle(ItemBundle bundle) {
		bundle.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
		DatabaseHelper.renameBundle(bundle);
		KinveyHelper.saveBundle(bundle);
		SidebarItems.clear();
	}

	public static void deleteBundle(ItemBundle bundle) {
		bundle.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
		bundle.setDeleted(1);
		getBundles().remove(bundle);
		DatabaseHelper.markBundleDeleted(bundle);
		KinveyHelper.saveBundle(bundle);
		SidebarItems.clear();
	}
	
	public static int indexOfBundle(ItemBundle bundle) {
		// Matches by UUID. When no bundle matches, it returns the position of the last bundle
		// named exactly "Main List", or 0 if there is none; e.g. [A, Main List, B] with an unknown
		// bundle gives 1.
		int mainListPosition = 0;
		int itemPosition = 0;
		for (ItemBundle item : (ArrayList<ItemBundle>) getBundles()) {
			if (item.getUuid().equals(bundle.getUuid())) {
				return itemPosition;
			}
			if (item.getBundleName().equals("Main List")) {
				mainListPosition = itemPosition;
			}
			itemPosition++;
		}
		/* not found: fall back to the position of the Main List */
		return mainListPosition;
	}
	
	public static void mergeDuplicateBundles() {
		// Groups every pair of distinct bundles with exactly equal names (case-sensitive,
		// untrimmed) by name, and each bundle enters its group once, in list order.
		HashMap<String, ArrayList<ItemBundle>> duplicates = new HashMap<String, ArrayList<ItemBundle>>();
		
		if (bundles != null) {
			
			for (ItemBundle bundle1 : (ArrayList<ItemBundle>) bundles) {
				for (ItemBundle bundle2 : (ArrayList<ItemBundle>) bundles) {
					
					if (bundle1.equals(bundle2) == false && bundle1.getBundleName().equals(bundle2.getBundleName())) {
						
						if (!duplicates.containsKey(bundle1.getBundleName())) {
							ArrayList<ItemBundle> newList = new ArrayList<ItemBundle>();
							newList.add(bundle1);
							duplicates.put(bundle1.getBundleName(), newList);
						} else {
							if (!duplicates.get(bundle1.getBundleName()).contains(bundle1)) {
								duplicates.get(bundle1.getBundleName()).add(bundle1);
							}
						}

						if (!duplicates.containsKey(bundle2.getBundleName())) {
							ArrayList<ItemBundle> newList = new ArrayList<ItemBundle>();
							newList.add(bundle2);
							duplicates.put(bundle2.getBundleName(), newList);
						} else {
							if (!duplicates.get(bundle2.getBundleName()).contains(bundle2)) {
								duplicates.get(bundle2.getBundleName()).add(bundle2);
							}
						}
						
					}
					
				}
			}
			
			if (duplicates.size() > 0) {
				for (String itemName : duplicates.keySet()) {
					ArrayList<ItemBundle> subList = duplicates.get(itemName);
					
					/* 
					 * keep the bundle with the lowest UUID in the list. The rest will be renamed
					 * depending on their order in the subList.
					 */
					ItemBundle mostRecentIdBundle = subList.get(0);
					for (ItemBundle item : subList) {
						if (item.getUuid().compareToIgnoreCase(mostRecentIdBundle.getUuid()) < 0) {
							mostRecentIdBundle = item;
						}
					}
					// Example: "Milk" bundles in list order with UUIDs b1, a2, c3 keep a2 as
					// "Milk", rename b1 to "Milk [a]" and rename c3 to "Milk [b]".
					subList.remove(mostRecentIdBundle);
					
					// Every group holds at least two bundles, so mergeCount is at least one and
					// only the first group visited is renamed here; HashMap order decides which
					// group that is.
					int mergeCount = 0;
					char s = 'a';
					for (ItemBundle item : subList) {
						item.setBundleName(item.getBundleName() + " [" + s + "]");
						item.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
						DatabaseHelper.updateBundle(item);
						KinveyHelper.saveBundle(item);
						mergeCount++;
						s++;
					}
					if (mergeCount != 0) {
						// Reruns detection, which renames the remaining groups and any suffixed name
						// that collides again, and clears the sidebar cache so it rebuilds with the
						// new names.
						mergeDuplicateBundles();
						SidebarItems.clear();
						break;
					}
					
				}
			}
			
		}
		
	}

}
