/*
 * Listener for the items sync that starts the catalog-free chain: on success it reports "ITEMS" to
 * any callback, then schedules the multilists stage after min(records × 100, 2500) ms; failure
 * notifies nobody.
 */
package com.belleria.cinnamon.database;

import com.belleria.cinnamon.util.AppUtils;

final class SyncEverythingExceptCatalogStep implements SyncListener {
    final StringListener callback;
    
    SyncEverythingExceptCatalogStep(StringListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSynced(int totalSynced) {
        if (callback != null) {
            callback.onResult("ITEMS");
        }
        AppUtils.runDelayed(new SyncEverythingExceptCatalogRunnable(this),
                Math.min(totalSynced * 100, 2500));
    }
    
    @Override
    public void onFailed() {
    }
}
