/*
 * Ends the catalog-free sync chain: a successful bundles sync touches prefLastSyncDateMillis,
 * while a failure leaves it unchanged.
 */
package com.belleria.cinnamon.database;

class ExceptCatalogSyncDateStep implements SyncListener {
    final ExceptCatalogCategoriesRunnable runnable;
    
    ExceptCatalogSyncDateStep(ExceptCatalogCategoriesRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSynced(int totalSynced) {
        DatabaseHelper.touchLastModified("prefLastSyncDateMillis");
    }

    @Override
    public void onFailed() { }
}
