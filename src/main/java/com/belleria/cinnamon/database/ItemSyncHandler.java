/*
 * Merges the server's list items into the local database in three passes: side-list items (status
 * 1 to 3, together with pantry items for list moves), bundles (status 5) and pantry (status 4).
 * Each pass matches items by UUID, and the copy with the newer modified time wins: a newer local
 * copy is pushed to the server, while a newer or equal server copy is stamped and written locally.
 * Unmatched server items are inserted unless deleted, and unmatched local items are pushed if
 * never synced or changed since. Every push is counted, and the total goes to the SyncListener
 * after all passes and sync stamps.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.lists.SidebarItems;
import com.belleria.cinnamon.model.CategoriesChangedEvent;
import com.belleria.cinnamon.model.PantrySyncSuccessEvent;
import com.belleria.cinnamon.util.StringHelper;

import java.util.ArrayList;

final class ItemSyncHandler implements PurchasesListener {
    final SyncListener callback;

    ItemSyncHandler(SyncListener callback) {
        this.callback = callback;
    }

    @Override
    public void onPurchases(ListItem[] items) {
        ArrayList<ListItem> sideItems = new ArrayList<>();
        ArrayList<ListItem> pantryItems = new ArrayList<>();
        ArrayList<ListItem> bundlesFromServer = new ArrayList<>();

        // Statuses 1 to 3 share the side-list pass; a status outside 1 to 5 is dropped here.
        for (ListItem item : items) {
            switch (item.getStatus()) {
                case 1:
                    // fallthrough
                case 2:
                    // fallthrough
                case 3:
                    sideItems.add(item);
                    break;
                case 4:
                    pantryItems.add(item);
                    break;
                case 5:
                    bundlesFromServer.add(item);
            }
        }

        // Only items not yet purchased are compared. syncedList starts as a copy, so removing each
        // match leaves just the local items the server did not return.
        ArrayList<ListItem> localItemCache = new ArrayList<>(DatabaseHelper.getItemsNotPurchased());
        ArrayList<ListItem> syncedList = new ArrayList<>(localItemCache);
        // Running maximum of modified times, seeded from the stored value and written back after
        // this pass.
        long lastModifiedMax = DatabaseHelper.getLastModified("prefSideListLastModifyTime");

        // Pantry items join this pass so their list moves and modified times are matched against
        // local items.
        ArrayList<ListItem> nonBundles = new ArrayList<>();
        nonBundles.addAll(sideItems);
        nonBundles.addAll(pantryItems);

        boolean sendEvent = false;
        int numberOfOpsPerformed = 0;
        for (ListItem item : nonBundles) {
            boolean found = false;

            for (ListItem cachedItem : localItemCache) {
                if (cachedItem.getUuid().equals(item.getUuid())) {
                    found = true;
                    syncedList.remove(cachedItem);

                    // When both copies are in the pantry, the pantry pass below handles them
                    // instead.
                    if (cachedItem.getStatus() == 4 && item.getStatus() == 4) {
                        // this is pantry list, do nothing
                        break;
                    }

                    // List membership is settled by last-moved time. With a local move at 200 and
                    // a server move at 150, the local list id is copied onto the server item and
                    // the local copy is pushed. A tie or a newer server move is copied into the
                    // local row.
                    if (!StringHelper.equalsOrEmpty(cachedItem.getListId(), item.getListId())) {
                        if (cachedItem.getLastMovedMs() > item.getLastMovedMs()) {
                            item.setListId(cachedItem.getListId());
                            item.setLastMovedMs(cachedItem.getLastMovedMs());
                            KinveyHelper.saveListItem(cachedItem);
                            numberOfOpsPerformed++;
                        } else {
                            cachedItem.setListId(item.getListId());
                            cachedItem.setLastMovedMs(item.getLastMovedMs());
                            DatabaseHelper.updateItem(cachedItem);
                        }
                    }

                    // Content is then settled by modified time. Ties take the else branch, so
                    // equal times prefer the server copy and flag a change. A deleted local item
                    // does not raise lastModifiedMax.
                    if (cachedItem.getModifiedMs() > item.getModifiedMs()) {
                        KinveyHelper.saveListItem(cachedItem);
                        numberOfOpsPerformed++;

                        if (!cachedItem.isDeleted()) {
                            lastModifiedMax = KinveyHelper.latestModified(lastModifiedMax, cachedItem);
                        }
                    } else if (item.getModifiedMs() >= cachedItem.getModifiedMs()) {
                        sendEvent = true;
                        lastModifiedMax = KinveyHelper.latestModified(lastModifiedMax, item);
                        KinveyHelper.stampListItem(item);
                        DatabaseHelper.updateItem(item);
                    }

                    break;
                }
            }

            // New pantry items are skipped here because the pantry pass adds them. Deleted new
            // items are stamped and still raise lastModifiedMax, but are not stored.
            if (!found && item.getStatus() != 4) {
                lastModifiedMax = KinveyHelper.latestModified(lastModifiedMax, item);
                KinveyHelper.stampListItem(item);

                if (!item.isDeleted()) {
                    sendEvent = true;
                    DatabaseHelper.insertItem(item);
                }
            }
        }

        // Local-only items are pushed when they have no server time yet or were changed after it,
        // for example modified 500 against server 400.
        for (ListItem item : syncedList) {
            if (!item.hasServerModified() || item.getModifiedMs() > item.getServerModifiedMs()) {
                KinveyHelper.saveListItem(item);
                numberOfOpsPerformed++;
            }
        }

        if (sendEvent) {
            de.greenrobot.event.EventBus.getDefault().post(new CategoriesChangedEvent());
        }

        DatabaseHelper.insertLastModified("prefSideListLastModifyTime", lastModifiedMax);
        DatabaseHelper.touchLastModified("lastItemsSync");


        // handle bundles here
        ArrayList<ListItem> localBundleList = new ArrayList<>(DatabaseHelper.getAllBundleItems());
        // Same newest-wins rule against the bundle table, without list-move handling or
        // lastModifiedMax.
        syncedList = new ArrayList<>(localBundleList);

        // sendEvent is not cleared again before the pantry pass, so a bundle change also triggers
        // the pantry event below.
        sendEvent = false;
        for (ListItem item : bundlesFromServer) {
            boolean found = false;
            for (ListItem cachedItem : localBundleList) {
                if (cachedItem.getUuid().equals(item.getUuid())) {
                    found = true;
                    syncedList.remove(cachedItem);

                    if (cachedItem.getModifiedMs() > item.getModifiedMs()) {
                        KinveyHelper.saveListItem(cachedItem);
                        numberOfOpsPerformed++;
                    } else if (item.getModifiedMs() >= cachedItem.getModifiedMs()) {
                        KinveyHelper.stampListItem(item);
                        DatabaseHelper.updateBundleItem(item);

                        sendEvent = true;
                    }
                    break;
                }
            }

            if (!found) {
                KinveyHelper.stampListItem(item);

                if (!item.isDeleted()) {
                    sendEvent = true;
                    DatabaseHelper.insertBundleItem(item);
                }
            }
        }

        for (ListItem item : syncedList) {
            if (!item.hasServerModified() || item.getModifiedMs() > item.getServerModifiedMs()) {
                KinveyHelper.saveListItem(item);
                numberOfOpsPerformed++;
            }
        }

        DatabaseHelper.touchLastModified("lastBundleItemsSync");


        // handle pantry here
        ArrayList<ListItem> localPantryList = new ArrayList<>(DatabaseHelper.getAllPantryItems());
        // Pantry pass: addToPantry is used both for newer server copies and for new items.
        syncedList = new ArrayList<>(localPantryList);

        for (ListItem item : pantryItems) {
            boolean found = false;
            for (ListItem cachedItem : localPantryList) {
                if (cachedItem.getUuid().equals(item.getUuid())) {
                    found = true;
                    syncedList.remove(cachedItem);

                    if (cachedItem.getModifiedMs() > item.getModifiedMs()) {
                        KinveyHelper.saveListItem(cachedItem);
                        numberOfOpsPerformed++;
                    } else if (item.getModifiedMs() >= cachedItem.getModifiedMs()) {
                        KinveyHelper.stampListItem(item);
                        DatabaseHelper.addToPantry(item);

                        sendEvent = true;
                    }
                    break;
                }
            }

            if (!found) {
                KinveyHelper.stampListItem(item);

                if (!item.isDeleted()) {
                    sendEvent = true;
                    DatabaseHelper.addToPantry(item);
                }
            }
        }

        for (ListItem item : syncedList) {
            if (!item.hasServerModified() || item.getModifiedMs() > item.getServerModifiedMs()) {
                KinveyHelper.saveListItem(item);
                numberOfOpsPerformed++;
            }
        }

        // Posts the pantry event and clears SidebarItems only when a bundle or pantry change was
        // written locally.
        if (sendEvent) {
            de.greenrobot.event.EventBus.getDefault().post(new PantrySyncSuccessEvent());
            SidebarItems.clear();
        }

        DatabaseHelper.touchLastModified("lastPantrySync");
        // lastItemsSync is stamped a second time, after the pantry pass.
        DatabaseHelper.touchLastModified("lastItemsSync");

        // done
        DatabaseHelper.touchLastModified("keyLastAnySync");

        // The reported count covers only pushes from all three passes; local writes are not
        // counted.
        if (callback != null) {
            callback.onSynced(numberOfOpsPerformed);
        }
    }

    @Override
    public void onError(Throwable error) {
        // On a fetch error no pass runs and only onFailed is called.
        if (callback != null) {
            callback.onFailed();
        }
    }
}
