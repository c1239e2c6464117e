/*
 * Finishes the login after the full sync, however the sync ends.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.database.StringListener;
import com.belleria.cinnamon.database.SyncListener;
import com.kinvey.java.User;

class SyncCompleteCallback implements SyncListener, StringListener {
    final LoginFragment fragment;
    final User user;

    SyncCompleteCallback(LoginFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onSynced(int downloaded) {
        // onLoginSuccess starts the list pager and finishes the activity before the progress is
        // hidden.
        fragment.onLoginSuccess(user);
        fragment.hideProgress();
    }

    // syncEverything reports "ITEMS" once the items are synced; the rest of the chain goes on
    @Override
    public void onResult(String table) {
        onSynced(0);
    }

    /**
     * A failed sync still completes the login; the data can sync later through the periodic sync
     * that onLoginSuccess sets up.
     */
    @Override
    public void onFailed() {
        fragment.onLoginSuccess(user);
        fragment.hideProgress();
    }
}
