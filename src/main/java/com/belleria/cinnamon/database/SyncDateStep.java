/*
 * Ends the full sync chain: only a successful bundles sync touches prefLastSyncDateMillis, so a
 * failed run leaves the previous value.
 */
package com.belleria.cinnamon.database;

class SyncDateStep implements SyncListener {
    final CategoriesSyncRunnable runnable;
    
    SyncDateStep(CategoriesSyncRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public void onSynced(int totalSynced) {
        DatabaseHelper.touchLastModified("prefLastSyncDateMillis");
    }
    
    @Override
    public void onFailed() {}
}
