/*
 * Keeps a process-wide cache of active shopping lists in a static field, loaded from the local
 * database and deduplicated by exact list name. reloadLists and getLists fill the cache; getLists
 * also creates and saves a "Main List" when none exist, and reruns the merge on every call. The
 * merge keeps one list per name, moves the other lists' items to it locally and in the sync
 * service, flags the others deleted and posts a ListsMergedEvent. Adding a list puts it in the
 * cache, asks SortHelper to place it, saves it, then calls invalidate so the next read reloads
 * from the database.
 */
package com.belleria.cinnamon.lists;

import de.greenrobot.event.EventBus;

import com.belleria.cinnamon.base.ListManagerBase;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.model.ListsMergedEvent;
import com.belleria.cinnamon.util.CalendarUtils;
import com.belleria.cinnamon.util.SortHelper;
import com.belleria.cinnamon.util.SortValueComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ListManager extends ListManagerBase {

	/**
	 * Null until the first load and again after invalidate; getLists treats null as a signal to
	 * reload. It holds ShoppingList objects in a raw list.
	 */
	private static ArrayList lists;

	public static void reloadLists() {
		// Clearing in place keeps any reference returned earlier by getLists pointing at the
		// refreshed contents.
		if (lists == null)
			lists = new ArrayList();
		else
			lists.clear();

		ArrayList l = DatabaseHelper.getActiveMultiLists();
		for (ShoppingList a : (ArrayList<ShoppingList>) l) {
			lists.add(a);
		}

		mergeDuplicateLists();
	}

	/**
	 * Reloads first, and only when no active list exists creates one named "Main List", caching it
	 * and saving it locally and to the sync service.
	 */
	public static void ensureMainList(String name) {
		reloadLists();

		if (lists.size() <= 0) {
			ShoppingList mainList = new ShoppingList();
			mainList.setListName("Main List");
			mainList.touchModified();
			lists.add(mainList);
            DatabaseHelper.insertMultiList(mainList);
            KinveyHelper.saveMultilist(mainList);
		}
	}

	/**
	 * Every pair of distinct lists with the same exact, case-sensitive name goes into a group
	 * keyed by that name; the contains checks keep each list once per group. Example: A, B and C
	 * named "Food" and D named "Work" give one group {A, B, C}, and D is left alone.
	 */
	public static void mergeDuplicateLists() {
		HashMap<String, ArrayList<ShoppingList>> finalDupes = new HashMap<String, ArrayList<ShoppingList>>();

		for (ShoppingList a : (ArrayList<ShoppingList>) lists) {
			for (ShoppingList b : (ArrayList<ShoppingList>) lists) {
				if (!a.equals(b)
						&& a.getListName().equals(b.getListName())) {
					if (!finalDupes.containsKey(a.getListName())) {
						ArrayList<ShoppingList> alist = new ArrayList<ShoppingList>();
						alist.add(a);
						finalDupes.put(a.getListName(), alist);
					} else {
						if (!finalDupes.get(a.getListName()).contains(a))
							finalDupes.get(a.getListName()).add(a);
					}

					if (!finalDupes.containsKey(b.getListName())) {
						ArrayList<ShoppingList> alist = new ArrayList<ShoppingList>();
						alist.add(b);
						finalDupes.put(b.getListName(), alist);
					} else {
						if (!finalDupes.get(b.getListName()).contains(b))
							finalDupes.get(b.getListName()).add(b);
					}
				}
			}
		}

		if (finalDupes.size() > 0) {
			ShoppingList finalList;
			ArrayList<ShoppingList> mergeGroup = new ArrayList<ShoppingList>();

			for (String name : finalDupes.keySet()) {
				ArrayList<ShoppingList> dupeGroup = finalDupes.get(name);

				// The kept list is the one with the smallest modified time, with ties going to the
				// larger id compared ignoring case. Example: times 100, 50, 50 with ids "a", "c",
				// "b" keep the second list.
				finalList = dupeGroup.get(0);

				for (ShoppingList a : dupeGroup) {
					if (a.getModifiedMs() <= finalList.getModifiedMs()) {
						if (a.getModifiedMs() == finalList.getModifiedMs()) {
							if (a.getId().compareToIgnoreCase(finalList.getId()) > 0) {
								finalList = a;
							}
						} else {
							finalList = a;
						}
					}
				}

				// Removing the kept list leaves only the lists to be merged into it.
				dupeGroup.remove(finalList);

				for (ShoppingList a : dupeGroup) {
					// Pending items are read before the local move so they can be re-saved to the
					// sync service under the kept list's id afterwards.
					ArrayList<ListItem> mergeItems = DatabaseHelper.getPendingListItems(a.getId());

					DatabaseHelper.moveItemsToList(a.getId(),
							finalList.getId());

					mergeGroup.add(a);

					a.setDeleteFlag(1);
					DatabaseHelper.markMultiListDeleted(a);
					KinveyHelper.saveMultilist(a);

					for (ListItem b : mergeItems) {
						b.setListId(finalList.getId());
						b.setLastMovedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
						KinveyHelper.saveListItem(b);
					}
				}
			}

			// The event carries every removed id, but only the name from the last merged list, so
			// when several names were merged it names just one of them.
			if (mergeGroup.size() > 0) {
				lists.removeAll(mergeGroup);
				ArrayList<String> ids = new ArrayList<String>();
				String listName = "";
				for (ShoppingList a : mergeGroup) {
					ids.add(a.getId());
					listName = a.getListName();
				}
				EventBus.getDefault().post(new ListsMergedEvent(ids, listName));
			}
		}
	}

	/**
	 * result is the cache itself, so sorting after fetching it still orders the returned list, in
	 * place, by sort value.
	 */
	public static ArrayList getSortedLists() {
		ArrayList result = getLists();
		sortLists();
		return result;
	}

	/**
	 * Returns the live cache, so callers that change it change the shared state. getLists always
	 * leaves at least one list, because the merge keeps one survivor per name.
	 */
	public static ArrayList getLists() {
		if (lists == null) {
			reloadLists();
		}

		if (lists.size() <= 0) {
			ShoppingList mainList = new ShoppingList();
			mainList.setListName("Main List");
			mainList.touchModified();
			lists.add(mainList);
            DatabaseHelper.insertMultiList(mainList);
            KinveyHelper.saveMultilist(mainList);
		}
		
		mergeDuplicateLists();

		return lists;
	}

	public static void invalidate() {
		lists = null;
	}

	private static void sortLists() {
		if (lists != null) {
			Collections.sort(lists, new SortValueComparator());
		}
	}

	/**
	 * Compares the argument with each list's id, ignoring case, not with its name.
	 */
	public static boolean containsName(String nameToFind) {
		for (ShoppingList a : (ArrayList<ShoppingList>) getLists()) {
			if (a.getId().equalsIgnoreCase(nameToFind))
				return true;
		}
		return false;
	}

	/**
	 * When no list has this exact name, returns the first cached list instead of null.
	 */
	public static ShoppingList findByName(String nameToFind) {
		for (ShoppingList a : (ArrayList<ShoppingList>) getLists()) {
			if (a.getListName().equals(nameToFind))
				return a;
		}

		return (ShoppingList) lists.get(0);
	}

    /**
     * Same fallback as findByName: an unknown id yields the first cached list.
     */
    public static ShoppingList findById(String Id) {
        for (ShoppingList a : (ArrayList<ShoppingList>) getLists()) {
            if (a.getId().equals(Id))
                return a;
        }

        return (ShoppingList) lists.get(0);
    }

	/**
	 * The list is appended and then placed at its own index; if SortHelper cannot place it there,
	 * sort values are spread over all lists and every list is rewritten. Each getLists call here
	 * also reruns the duplicate merge.
	 */
	public static void addList(ShoppingList task) {
		getLists().add(getLists().size(), task);

		if (!SortHelper.placeItemAtIndex(task,
				indexOfList(task.getId()), getLists())) {
			SortHelper.spreadSortValues(getLists());
            DatabaseHelper.insertMultiLists(getLists());
		}

		DatabaseHelper.insertMultiList(task);
		KinveyHelper.saveMultilist(task);
		invalidate();
	}

	public static void addList(ShoppingList task, int position) {
		try {
			// ArrayList.add throws for a position below zero or above the size. Example: with 3
			// lists, position 7 appends the list at index 3 and uses 3 as its position.
			getLists().add(position, task);
		} catch (IndexOutOfBoundsException e) {
			getLists().add(getLists().size(), task);
			position = indexOfList(task.getId());
		}

		if (!SortHelper.placeItemAtIndex(task,
				position, getLists())) {
			SortHelper.spreadSortValues(getLists());
            DatabaseHelper.insertMultiLists(getLists());
		}

		DatabaseHelper.insertMultiList(task);
		KinveyHelper.saveMultilist(task);
		invalidate();
	}

	public static boolean containsTitle(String title) {
		for (ShoppingList a : (ArrayList<ShoppingList>) getLists()) {
			// Trims only the argument and ignores case; a null title throws.
			if (title.trim().equalsIgnoreCase(a.getListName()))
				return true;
		}
		return false;
	}

	/**
	 * When the id is not found, returns the index of the last list named exactly "Main List", or 0
	 * if there is none. Example: [Work, Main List, Food] with an unknown id gives 1.
	 */
	public static int indexOfList(String id) {
		int position = 0;
		int mainPosition = 0;

		for (ShoppingList a : (ArrayList<ShoppingList>) getLists()) {
			if (a.getId().equals(id))
				return position;
			else {
				if (a.getListName().equals("Main List"))
					mainPosition = position;
			}
			position++;
		}

		return mainPosition;
	}

	/**
	 * getSortedLists reorders the shared cache in place, so asking for names also changes the
	 * order other callers see.
	 */
	public static ArrayList getListNames() {
		ArrayList names = new ArrayList();

		for (ShoppingList l : (ArrayList<ShoppingList>) getSortedLists())
			names.add(l.getListName());

		return names;
	}
}
