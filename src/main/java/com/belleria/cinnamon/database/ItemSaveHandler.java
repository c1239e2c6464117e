/*
 * Receives the cloud result of saving one list item and mirrors it into the local database. On
 * success, the returned item gets the name, notes and extra name captured when the save started.
 * It is then logged and written to the local table that matches its status: status 4 also updates
 * the pantry row, and status 5 goes only to the bundle table. Afterwards the optional listener is
 * told of the purchase, or of the error if the save failed.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.ListItem;
import com.kinvey.java.core.KinveyClientCallback;

/**
 * Fields hold what was captured when the save was issued; item is the local copy used for failure
 * logs and as the source of the extra name.
 */
final class ItemSaveHandler implements KinveyClientCallback {
    final String userId;
    final String timestamp;
    final PurchaseListener callback;
    final ListItem item;

    ItemSaveHandler(String userId, String timestamp, PurchaseListener callback, ListItem item) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onSuccess(Object obj) {
        saveItem((ListItem) obj);
    }

    /**
     * Counts one cloud operation before anything else, so the counter rises even for a status that
     * matches no case; such a status skips every local write but still notifies the listener.
     */
    public void saveItem(ListItem item) {
        KinveyHelper.incrementCloudOperationsCounter();

        // These values, captured when the save started, replace the returned (possibly Base64
        // encoded) ones before the local write, so the stored row carries them.
        item.setName(userId);
        item.setNotes(timestamp);
        item.setNameExtra(this.item.getNameExtra());

        // Statuses 1 to 3 differ only in their log text; each writes the shared items table.
        switch (item.getStatus()) {
            case 1:
                if (!item.isDeleted()) {
                    android.util.Log.i("KinveyHelper", "Item " + item.getName() + " (" + item.getUuid() + ") " + "saved in Next List");
                } else {
                    android.util.Log.i("KinveyHelper", "Item " + item.getName() + " (" + item.getUuid() + ") " + "soft deleted");
                }

                DatabaseHelper.updateItem(item);
                break;
            case 2:
                if (!item.isDeleted()) {
                    android.util.Log.i("KinveyHelper", "Item " + item.getName() + " (" + item.getUuid() + ") " + "saved in Buy List");
                } else {
                    android.util.Log.i("KinveyHelper", "Item " + item.getName() + " (" + item.getUuid() + ") " + "soft deleted");
                }

                DatabaseHelper.updateItem(item);
                break;
            case 3:
                if (!item.isDeleted()) {
                    android.util.Log.i("KinveyHelper", "Item " + item.getName() + " (" + item.getUuid() + ") " + "saved in Cart");
                } else {
                    android.util.Log.i("KinveyHelper", "Item " + item.getName() + " (" + item.getUuid() + ") " + "soft deleted");
                }

                DatabaseHelper.updateItem(item);
                break;
            case 4:
                if (!item.isDeleted()) {
                    android.util.Log.i("KinveyHelper", "Item " + item.getName() + " (" + item.getUuid() + ") " + "saved in Pantry");
                } else {
                    android.util.Log.i("KinveyHelper", "Item " + item.getName() + " (" + item.getUuid() + ") " + "soft deleted in Pantry");
                }

                // Pantry items are written to both the items table and the pantry table, so the
                // two rows stay in step.
                DatabaseHelper.updateItem(item);
                DatabaseHelper.updatePantryItem(item);
                break;
            case 5:
                if (!item.isDeleted()) {
                    android.util.Log.i("KinveyHelper", "Item " + item.getName() + " (" + item.getUuid() + ") " + "saved in Bundle");
                } else {
                    android.util.Log.i("KinveyHelper", "Item " + item.getName() + " (" + item.getUuid() + ") " + "soft deleted in Bundle");
                }

                // Bundle items are kept only in their own table, with no items-table write.
                DatabaseHelper.updateBundleItem(item);
                break;
        }

        // The listener is optional; with a null one the save simply ends after the local write.
        if (callback != null) {
            callback.onPurchase(item);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // Uses the captured item, since a failure returns no object to log from.
        android.util.Log.e("KinveyHelper", "Failed operation on " + item.getName() + " (" + item.getUuid() + ")", error);

        if (callback != null) {
            callback.onError(error);
        }
    }
}
