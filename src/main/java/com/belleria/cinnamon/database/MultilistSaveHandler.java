/*
 * Handles the cloud result of saving one shopping list. On success it puts the captured name back
 * onto the returned list, counts the operation, and notifies the listener with the original list.
 * It then logs and writes the returned list locally, carrying over the original's value. On
 * failure it logs and forwards the error.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.ShoppingList;
import com.kinvey.java.core.KinveyClientCallback;

final class MultilistSaveHandler implements KinveyClientCallback {
    final String name;
    final TransactionListener callback;
    final ShoppingList multilist;

    MultilistSaveHandler(String name, TransactionListener callback, ShoppingList multilist) {
        this.name = name;
        this.callback = callback;
        this.multilist = multilist;
    }

    @Override
    public void onSuccess(Object obj) {
        onMultilistSaved((ShoppingList) obj);
    }

    public void onMultilistSaved(ShoppingList list) {
        // The name captured before the save replaces whatever the server returned.
        list.setListName(name);

        KinveyHelper.incrementCloudOperationsCounter();

        if (callback != null) {
            // The listener gets the original list, before the local write below.
            callback.onTransaction(multilist);
        }

        if (!list.isDeleted()) {
            android.util.Log.i("KinveyHelper", "Multilist " + list.getListName() + " (" + list.getId() + ") saved");
        } else {
            android.util.Log.i("KinveyHelper", "Multilist " + list.getListName() + " (" + list.getId() + ") soft deleted");
        }

        list.setServerModifiedMs(list.getServerModifiedMs());
        // The returned copy overwrites the stored row, so the local value is copied onto it first.
        list.setValue(multilist.getValue());
        DatabaseHelper.updateMultiList(list);
    }

    @Override
    public void onFailure(Throwable error) {
        android.util.Log.e("KinveyHelper", "Failed operation on multilist " + multilist.getListName() + " (" + multilist.getId() + ")", error);

        if (callback != null) {
            callback.onError(error);
        }
    }
}
