/*
 * Runs after the test save of one shopping list during sign-up, and always hands off to the full
 * sync afterwards. On success it goes straight to syncPurchases. On an error whose message
 * contains "InsufficientCredentials", it first re-keys the local data so every record looks new to
 * the server. Each table goes through the same steps: read rows, delete each one under its old id,
 * give it a fresh random UUID, zero its server timestamp, step its local timestamp back, reinsert
 * it, then purge that table's unsynced rows. Lists and bundles come before their children because
 * the children are looked up by the parent's old id.
 */
package com.belleria.cinnamon.bundle;

import android.util.Log;

import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.TransactionListener;
import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.items.CatalogItem;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.items.ShoppingList;
import com.kinvey.java.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

class IdResetCallback implements TransactionListener {
    final LoginFragment fragment;
    final User user;

    IdResetCallback(LoginFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onTransaction(ShoppingList customList) {
        fragment.syncPurchases(user);
    }

    @Override
    public void onError(Throwable throwable) {
        // on missing credentials every record gets a new id and is stored again as unsynced
        if(throwable.getMessage() != null && throwable.getMessage().contains("InsufficientCredentials")) {
            Log.i("LoginFragment", "Test multilist save failed, resetting all ids");
            // Maps each old list id to its new one, so the items below can be found by the old id
            // and pointed at the new one.
            HashMap<String, String> multilistIdMap = new HashMap<String, String>();
            for(ShoppingList oldList: (ArrayList<ShoppingList>) DatabaseHelper.getActiveMultiLists()) {
                String oldId = oldList.getId();
                String newId = UUID.randomUUID().toString();
                // The delete runs while the old id is still set, so it targets the stored row
                // before the id changes.
                DatabaseHelper.deleteMultiList(oldList);
                oldList.setId(newId);
                // A server timestamp of 0 marks the record as never uploaded; syncLists uses the
                // same test to tell server lists apart.
                oldList.setServerModifiedMs(0L);
                // The local timestamp steps back by one and never goes below zero: 1000 becomes
                // 999, and 0 stays 0.
                oldList.setModifiedMs(Math.max(0L, oldList.getModifiedMs() - 1L));
                DatabaseHelper.insertMultiList(oldList);
                multilistIdMap.put(oldId, newId);
            }
            DatabaseHelper.purgeUnsyncedMultiLists();
            for(String oldId: multilistIdMap.keySet()) {
                // Items are fetched by the old list id and then moved onto the new list id taken
                // from the map.
                for(ListItem oldItem: (ArrayList<ListItem>) DatabaseHelper.getPendingListItems(oldId)) {
                    DatabaseHelper.deleteItem(oldItem);
                    oldItem.regenerateUuid();
                    oldItem.setListId(multilistIdMap.get(oldId));
                    oldItem.setServerModifiedMs(0L);
                    oldItem.setModifiedMs(Math.max(0L, oldItem.getModifiedMs() - 1L));
                    DatabaseHelper.insertItem(oldItem);
                }
            }
            DatabaseHelper.purgeUnsyncedItems();
            // The same old-to-new mapping for bundles, used below to re-parent bundle items.
            HashMap<String, String> bundleIdMap = new HashMap<String, String>();
            for(ItemBundle oldBundle: (ArrayList<ItemBundle>) DatabaseHelper.getActiveBundles()) {
                String oldId = oldBundle.getUuid();
                String newId = UUID.randomUUID().toString();
                DatabaseHelper.deleteBundle(oldBundle);
                oldBundle.setUuid(newId);
                oldBundle.setServerModifiedMs(0L);
                oldBundle.setModifiedMs(Math.max(0L, oldBundle.getModifiedMs() - 1L));
                DatabaseHelper.insertBundle(oldBundle);
                bundleIdMap.put(oldId, newId);
            }
            DatabaseHelper.purgeUnsyncedBundles();
            for(String oldId: bundleIdMap.keySet()) {
                for(ListItem oldBundleItem: (ArrayList<ListItem>) DatabaseHelper.getBundleItems(oldId)) {
                    DatabaseHelper.deleteBundleItem(oldBundleItem);
                    oldBundleItem.regenerateUuid();
                    oldBundleItem.setBundleId(bundleIdMap.get(oldId));
                    oldBundleItem.setServerModifiedMs(0L);
                    oldBundleItem.setModifiedMs(Math.max(0L, oldBundleItem.getModifiedMs() - 1L));
                    DatabaseHelper.insertBundleItem(oldBundleItem);
                }
            }
            DatabaseHelper.purgeUnsyncedBundleItems();
            for(ListItem oldPantry: (ArrayList<ListItem>) DatabaseHelper.getDeletedPantryItems()) {
                DatabaseHelper.deletePantryItem(oldPantry);
                oldPantry.regenerateUuid();
                oldPantry.setServerModifiedMs(0L);
                oldPantry.setModifiedMs(Math.max(0L, oldPantry.getModifiedMs() - 1L));
                DatabaseHelper.addToPantry(oldPantry);
            }
            DatabaseHelper.purgeUnsyncedPantry();
            for(Country oldCategory: (ArrayList<Country>) DatabaseHelper.getDeletedMergedCategories()) {
                DatabaseHelper.deleteCategory(oldCategory);
                oldCategory.setUuid(UUID.randomUUID().toString());
                oldCategory.setServerModifiedMs(0L);
                oldCategory.setModifiedMs(Math.max(0L, oldCategory.getModifiedMs() - 1L));
                DatabaseHelper.insertCategory(oldCategory);
            }
            DatabaseHelper.purgeUnsyncedCategories();
            for(CatalogItem oldCatalogItem: (ArrayList<CatalogItem>) DatabaseHelper.getUnmodifiedCatalogItems()) {
                // Catalog rows are deleted by item name rather than by their UUID.
                DatabaseHelper.deleteCatalogItemByName(oldCatalogItem.getItemName());
                oldCatalogItem.setUuid(UUID.randomUUID().toString());
                oldCatalogItem.setServerModifiedMs(0L);
                oldCatalogItem.setModifiedMs(Math.max(0L, oldCatalogItem.getModifiedMs() - 1L));
                DatabaseHelper.insertCatalogItem(oldCatalogItem);
            }
            DatabaseHelper.purgeUnsyncedCatalog();
        }
        // Reached whether or not the ids were reset, so any error still leads into the full sync.
        fragment.syncPurchases(user);
    }
}
