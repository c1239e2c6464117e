/*
 * Receives the result of an ITEMS query, decodes marker-prefixed text fields back to plain text,
 * counts the fetch as a cloud operation and passes the array to the PurchasesListener; failures
 * are logged and forwarded as errors.
 */
package com.belleria.cinnamon.database;

import android.util.Base64;
import android.util.Log;

import com.belleria.cinnamon.items.ListItem;
import com.kinvey.android.callback.KinveyListCallback;

final class ItemsFetchCallback implements KinveyListCallback<ListItem> {
    final PurchasesListener listener;
    
    ItemsFetchCallback(PurchasesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ListItem[] result) {
        handleItems(result);
    }
    
    public void handleItems(ListItem[] result) {
        // Decode Base64-encoded fields first
        for(ListItem item : result) {
            // All three fields are handled alike: replace removes every occurrence of the marker,
            // and the rest is Base64-decoded into a String in the platform default charset. Name,
            // notes and name extra must be non-null, and a malformed payload makes decode throw
            // before the listener is called.
            if(item.getName().contains("!$B64@#")) {
                item.setName(new String(Base64.decode(item.getName()
                            .replace("!$B64@#", "").getBytes(), Base64.NO_WRAP)));
            }
            if(item.getNotes().contains("!$B64@#")) {
                item.setNotes(new String(Base64.decode(item.getNotes()
                            .replace("!$B64@#", "").getBytes(), Base64.NO_WRAP)));
            }
            if(item.getNameExtra().contains("!$B64@#")) {
                item.setNameExtra(new String(Base64.decode(item.getNameExtra()
                            .replace("!$B64@#", "").getBytes(), Base64.NO_WRAP)));
            }
        }
        
        KinveyHelper.incrementCloudOperationsCounter();
        Log.i("KinveyHelper", "Item fetch succeeded, query returned " +
                result.length + " items");

        listener.onPurchases(result);
    }

    @Override
    public void onFailure(Throwable e) {
        Log.e("KinveyHelper", "Item fetch succeeded, failed", e);
        listener.onError(e);
    }
}
