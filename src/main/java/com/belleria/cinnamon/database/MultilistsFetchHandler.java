/*
 * Receives fetched shopping lists, decodes names that carry a Base64 marker, counts and logs the
 * fetch, and hands the lists to the TransactionsListener. Failures are logged and forwarded. The
 * callback is used without a null check, so it must be non-null.
 */
package com.belleria.cinnamon.database;

import android.util.Base64;

import com.belleria.cinnamon.items.ShoppingList;
import com.kinvey.android.callback.KinveyListCallback;

final class MultilistsFetchHandler implements KinveyListCallback {
    final TransactionsListener callback;

    MultilistsFetchHandler(TransactionsListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj){
        onMultilistsFetched((ShoppingList[]) obj);
    }

    @Override
    public void onSuccess(Object[] obj) {
        onMultilistsFetched((ShoppingList[]) obj);
    }

    public void onMultilistsFetched(ShoppingList[] lists) {
        for (ShoppingList list : lists) {
            // Names containing the marker have it removed and the rest decoded with NO_WRAP; other
            // names are left as they are.
            if (list.getListName().contains("!$B64@#")) {
                String base64String = list.getListName().replace("!$B64@#", "");
                byte[] decodedString = Base64.decode(base64String.getBytes(), Base64.NO_WRAP);
                // Decoded bytes are turned into text with the platform default charset.
                String realName = new String(decodedString);
                list.setListName(realName);
            }
        }

        KinveyHelper.incrementCloudOperationsCounter();
        android.util.Log.i("KinveyHelper", "Multilists fetch succeeded, query returned " + lists.length + " multilists");

        // Passes the lists on only after the names are decoded, so the sync sees readable names.
        callback.onTransactions(lists);
    }

    @Override
    public void onFailure(Throwable error) {
        android.util.Log.e("KinveyHelper", "Multilists fetch failed", error);
        callback.onError(error);
    }
}
