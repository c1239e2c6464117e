/*
 * Save callback that adds one to the cloud operations counter, through onSaved, for each
 * successful ShoppingList save, and ignores failures.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.items.ShoppingList;
import com.kinvey.java.core.KinveyClientCallback;

final class CloudOpCounterCallback implements KinveyClientCallback<ShoppingList> {
    @Override
    public void onSuccess(ShoppingList result) {
        onSaved(result);
    }
    
    public void onSaved(ShoppingList result) {
        KinveyHelper.incrementCloudOperationsCounter();
    }

    @Override
    public void onFailure(Throwable error) {
        // do nothing
    }
}
