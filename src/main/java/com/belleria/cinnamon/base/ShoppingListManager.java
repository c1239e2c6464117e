/*
 * Holds one shopping list in the collection returned by the subclass's getItems, loaded from
 * DatabaseHelper for the list name in shared preferences and the status given by getListId. Every
 * change is written to both DatabaseHelper and KinveyHelper. addItem fills the item from the
 * catalog or creates a catalog entry, may merge it into an existing entry with the same name,
 * assigns sort values, saves it and re-sorts. deleteItem and markRemoved keep records but flag
 * them deleted. The order always follows the prefSortMethod preference, read afresh on each sort.
 */
package com.belleria.cinnamon.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.KinveyHelper;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ListItemComparator;
import com.belleria.cinnamon.items.NameComparator;
import com.belleria.cinnamon.items.NewestFirstComparator;
import com.belleria.cinnamon.items.OldestFirstComparator;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.util.SortHelper;
import com.belleria.cinnamon.util.SortValueComparator;

import java.util.ArrayList;
import java.util.Collections;

public abstract class ShoppingListManager extends ListManagerBase {

    protected SharedPreferences prefs;

    /**
     * prefs stays null here, so a subclass using this constructor must assign it before calling
     * any method that reads preferences.
     */
    protected ShoppingListManager() {
        super();
    }

    public ShoppingListManager(Context context) {
        super();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The list is filled during construction, which needs prefs to be assigned first.
        reload();
    }

    public abstract ArrayList getItems();

    public abstract int getListId();

    /**
     * Saves all items to the local database in one call, then sends them to Kinvey one at a time.
     */
    public void persistAll() {
        DatabaseHelper.insertItems(getItems());
        for (ListItem i : (ArrayList<ListItem>) getItems()) {
            KinveyHelper.saveListItem(i);
        }
    }

    /**
     * Steps run in order: clear, load rows for the preferred list name and this list's status,
     * copy catalog data into each item, then sort. In MANUAL order the sort can also persist the
     * whole list.
     */
    public void reload() {
        getItems().clear();
        String listName = prefs.getString("prefItemListName", "Main List");
        getItems().addAll(DatabaseHelper.getListItemsWithStatus(listName, getListId()));
        refreshAll();
        sortItems();
    }

    /**
     * The item is not removed from the in-memory list; the deleted flag and new modified time go
     * to both stores.
     */
    public void markRemoved(ListItem item) {
        item.setDeleted(1);
        item.touchModified();
        DatabaseHelper.markItemDeleted(item);
        KinveyHelper.saveListItem(item);
    }

    public void refreshAll() {
        for (ListItem i : (ArrayList<ListItem>) getItems()) {
            ListItem.fillFromCatalog(i);
        }
    }

    /**
     * Collections.sort is stable, so an earlier comparator orders only the items the later ones
     * treat as equal; in CATEGORY order, ties under ListItemComparator fall back to sort value,
     * then newest first, then name.
     */
    public void sortItems() {
        // comparators are applied in order; the last sort is the primary one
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
                Collections.sort(getItems(), new NewestFirstComparator());
                break;
            case OLDER_FIRST:
                Collections.sort(getItems(), new SortValueComparator());
                Collections.sort(getItems(), new OldestFirstComparator());
                break;
            case MANUAL:
                // Returning early keeps get(0) from failing on an empty list.
                if (getItems().size() <= 0) {
                    break;
                }
                // Only the first item is checked: a sort value of 0 there causes values to be
                // spread across the whole list and saved before sorting.
                if (((ListItem) getItems().get(0)).getValue() == 0) {
                    SortHelper.spreadSortValues(getItems());
                    Collections.sort(getItems(), new SortValueComparator());
                    persistAll();
                } else {
                    Collections.sort(getItems(), new SortValueComparator()); // always sort
                }
                break;
            default:
                Collections.sort(getItems(), new ListItemComparator());
                break;
        }
    }

    public SortOrder getSortMethod() {
        // Reads the preference on each call, defaulting to 0, so a change takes effect at the next
        // sort.
        int prefSort = prefs.getInt("prefSortMethod", 0);
        return SortOrder.fromValue(prefSort);
    }

    public void addItem(ListItem item, int index) {
        addItem(item, index, true);
    }

    public void addItem(ListItem item, int index, boolean updateCatalog) {
        // The item is stamped, undeleted and given this list's status before anything is saved, so
        // the stored record belongs to this list.
        item.touchModified();
        item.setDeleted(false);
        item.setStatus(getListId());
        if (updateCatalog) {
            // A catalog match only increases the catalog entry's use count; otherwise a new
            // catalog entry is stored locally and in Kinvey, and the sidebar items are cleared.
            if (ListItem.fillFromCatalog(item)) {
                // add to counter
                CatalogItem temp = CatalogItem.fromListItem(item);
                DatabaseHelper.incrementTimesUsed(temp, 10);
            } else {
                CatalogItem temp = CatalogItem.fromListItem(item);
                temp.setModifiedMs(1L);
                DatabaseHelper.insertCatalogItem(temp);
                KinveyHelper.saveCatalogItem(temp);
                SidebarItems.clear();
            }
        }
        boolean added = false;
        boolean combine = prefs.getBoolean("prefCombineSameGroceryItems", true);
        if (combine) {
            // Only the first match is merged. The uuid check stops an item from merging with
            // itself while it is still in the list.
            for (ListItem i : (ArrayList<ListItem>) getItems()) {
                if (i.getName().equalsIgnoreCase(item.getName())
                        && !i.getUuid().equals(item.getUuid())
                        && i.getUnit().getCategory() == item.getUnit().getCategory()) {
                    // combine quantities
                    switch (i.getUnit().getCategory()) {
                        case OTHER:
                            i.setAmount(i.getAmount() + item.getAmount());
                            break;
                        case WEIGHT:
                        case AMOUNT:
                            // scale both amounts by their unit factors, add them,
                            // then scale back to the unit of the added item
                            i.setAmount((item.getAmount() * item.getUnit().getFactor()
                                            + i.getAmount() * i.getUnit().getFactor())
                                    * (1.0 / item.getUnit().getFactor())
                            );
                            // take the unit code of the added item
                            i.setAmountUnitCode(item.getAmountUnitCode());
                            break;
                    }
                    // update item and grocery item
                    item.setDeleted(1);
                    DatabaseHelper.markItemDeleted(item);
                    saveItem(item);
                    // update the pantry variables of the duplicate (and persist it)
                    i.setPantryMs(item.getPantryMs());
                    i.setModifiedMs(item.getModifiedMs());
                    saveItem(i);
                    // once we've added, break
                    added = true;
                    break;
                }
            }
        }
        if (!added) {
            // An index beyond the list makes the add fail; the item is then appended and index
            // becomes its real position, so with 3 items an index of 7 becomes 3.
            try {
                getItems().add(index, item);
            } catch (IndexOutOfBoundsException e) {
                // there's nothing at that index
                getItems().add(item);
                // set index as the last element
                index = indexOf(item);
            }
            // The status was set to getListId() above, so whether this branch runs depends on the
            // subclass's list id.
            if (item.getStatus() == 2 || item.getStatus() == 4) {
                if (getSortMethod() == SortOrder.MANUAL || getSortMethod() == SortOrder.CATEGORY) {
                    // if the item doesn't fit in the current list, resort
                    if (!SortHelper.placeItemAtIndex(item, index, getItems())) {
                        SortHelper.spreadSortValues(getItems());
                        persistAll();
                    }
                } else {
                    // reassign sort values if manual sort is not on and user is logged in
                    if (getSortMethod() != SortOrder.MANUAL && KinveyHelper.isUserLoggedIn2()) {
                        if (!SortHelper.placeItemAtFront(item, getItems())) {
                            SortHelper.spreadSortValues(getItems());
                            persistAll();
                        }
                    }
                }
            }
            saveItem(item);
        }
        // Runs after a merge as well, so the list matches the chosen order either way.
        sortItems();
    }

    public void saveItem(ListItem item) {
        DatabaseHelper.insertItem(item);
        KinveyHelper.saveListItem(item);
    }

    /**
     * Catalog data is not reloaded on the re-add, and `to` is read against the list after the item
     * has been removed.
     */
    public void moveItem(int from, int to) {
        ListItem item = getItem(from);
        if (getSortMethod() == SortOrder.CATEGORY) {
            // In CATEGORY order, moving onto an item with a different country id gives the moved
            // item that id and updates its catalog entry by name; a negative target is clamped to
            // 0.
            ListItem other = getItem(Math.max(0, to));
            if (other != null && item.getCountryId() != other.getCountryId()) {
                item.touchModified();
                item.touchCatalogFields();
                item.setCountryId(other.getCountryId());
                DatabaseHelper.updateCatalogItemByName(CatalogItem.fromListItem(item));
            }
        }
        removeItem(item);
        addItem(item, to, false);
    }

    public ListItem getItem(int index) {
        // An index outside the list returns null rather than throwing.
        if (index >= 0 && index < size()) {
            return (ListItem) getItems().get(index);
        }
        return null;
    }

    public ListItem findItemByUuid(String uuid) {
        for (ListItem i : (ArrayList<ListItem>) getItems()) {
            if (i.getUuid().equals(uuid)) {
                return i;
            }
        }
        return null;
    }

    public int indexOf(ListItem item) {
        for (int i = 0; i < getItems().size(); i++) {
            // Matches by equals, so the index found may be that of a different but equal item.
            if (getItems().get(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike removeItem, this also records the deletion in the database and Kinvey through
     * markRemoved.
     */
    public void deleteItem(ListItem item) {
        // mark as deleted in database, remove from arrayList
        item.touchModified();
        item.setDeleted(true);
        getItems().remove(item);
        markRemoved(item);
    }

    /**
     * Only the in-memory list changes; moveItem uses this before re-adding the item.
     */
    public void removeItem(ListItem item) {
        getItems().remove(item);
    }

    /**
     * Unlike the merge in addItem, there is no uuid check, so the item itself is returned if it is
     * already in the list.
     */
    public ListItem findDuplicate(ListItem item) {
        for (ListItem i : (ArrayList<ListItem>) getItems()) {
            if (i.getName().equalsIgnoreCase(item.getName())
                    && i.getUnit().getCategory() == item.getUnit().getCategory()) {
                return i;
            }
        }
        return null;
    }

    public void clearItems() {
        getItems().clear();
    }

    public int size() {
        return getItems().size();
    }

}
