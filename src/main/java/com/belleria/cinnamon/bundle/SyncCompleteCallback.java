package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.database.SyncListener;
import com.kinvey.java.User;

class SyncCompleteCallback implements SyncListener {
    final LoginFragment fragment;
    final User user;

    SyncCompleteCallback(LoginFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onSynced(int downloaded) {
        fragment.onLoginSuccess(user);
        fragment.hideProgress();
    }

    @Override
    public void onFailed() {
        fragment.onLoginSuccess(user);
        fragment.hideProgress();
    }
}
