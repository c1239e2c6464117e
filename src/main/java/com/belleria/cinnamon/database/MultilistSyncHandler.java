/*
 * Merges server shopping lists with local ones by id, and the newer modified time wins. A newer
 * local list is pushed, a newer or equal server list overwrites the local row, and an unknown
 * undeleted server list is added. Local lists the server lacks are pushed when unsynced or changed
 * since. After any local change the list cache is invalidated and read again and an event is
 * posted; then the sync stamps are updated and the push count is reported.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.ShoppingList;
import com.belleria.cinnamon.lists.ListManager;
import com.belleria.cinnamon.model.ListsSyncedEvent;

import java.util.ArrayList;

final class MultilistSyncHandler implements TransactionsListener {
    final SyncListener callback;

    MultilistSyncHandler(SyncListener callback) {
        this.callback = callback;
    }

    @Override
    public void onTransactions(ShoppingList[] lists) {
        ArrayList<ShoppingList> localMultiLists = new ArrayList<>(DatabaseHelper.getAllMultiLists());
        ArrayList<ShoppingList> syncedLists = new ArrayList<>(localMultiLists);

        boolean listChangeEvent = false;
        int numberOfOpsPerformed = 0;
        for (ShoppingList list : lists) {
            boolean found = false;
            for (ShoppingList storedList : localMultiLists) {
                if (storedList.getId().equals(list.getId())) {
                    found = true;

                    // Value is taken from the local row before either branch, so a server update
                    // never replaces it.
                    list.setValue(storedList.getValue());
                    syncedLists.remove(storedList);

                    // Ties go to the else branch and prefer the server copy.
                    if (storedList.getModifiedMs() > list.getModifiedMs()) {
                        KinveyHelper.saveMultilist(storedList);
                        numberOfOpsPerformed++;

                    } else if (list.getModifiedMs() >= storedList.getModifiedMs()) {
                        DatabaseHelper.updateMultiList(list);
                        listChangeEvent = true;

                    }

                    break;
                }
            }

            // Deleted lists unknown locally are ignored.
            if (!found && !list.isDeleted()) {
                ListManager.addList(list);
                listChangeEvent = true;
            }
        }

        for (ShoppingList list : syncedLists) {
            // Local-only lists are pushed when never synced or modified after the server time.
            if (!list.hasServerModified() || list.getModifiedMs() > list.getServerModifiedMs()) {
                KinveyHelper.saveMultilist(list);
                numberOfOpsPerformed++;
            }
        }

        if (listChangeEvent) {
            // The cache is invalidated and read again before the event is posted.
            ListManager.invalidate();
            ListManager.getLists();
            de.greenrobot.event.EventBus.getDefault().post(new ListsSyncedEvent());
        }

        DatabaseHelper.touchLastModified("lastMultilistsSync");
        DatabaseHelper.touchLastModified("keyLastAnySync");

        if (callback != null) {
            callback.onSynced(numberOfOpsPerformed);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (callback != null) {
            callback.onFailed();
        }
    }
}
