/*
 * Receives the result of a login attempt made by the login fragment. On success it purges old
 * categories from the database, invalidates the category holder and then asks the fragment to sync
 * the user's lists. On failure it picks a toast from the error message and hides the fragment's
 * progress indicator.
 */
package com.belleria.cinnamon.bundle;

import android.widget.Toast;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.DatabaseHelper;
import com.belleria.cinnamon.database.UserListener;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.kinvey.java.User;

class LoginCallback implements UserListener {

    final LoginFragment fragment;

    LoginCallback(LoginFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onLoggedIn(User user) {

        // The purge and the invalidation both finish before syncLists is called.
        DatabaseHelper.purgeOldCategories();
        CategoryHolder.invalidate();
        fragment.syncLists(user);
    }

    @Override
    public void onError(Throwable e) {

        // The null check covers exceptions that carry no message. A message containing
        // "InvalidCredentials" gives the wrong-password toast; any other error gives the generic
        // login-failed toast.
        if (e.getMessage() != null && e.getMessage().contains("InvalidCredentials")) {
            Toast.makeText(fragment.getActivity(), R.string.incorrect_password,
                           Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), R.string.login_failed, Toast.LENGTH_SHORT)
                 .show();
        }

        // Progress is hidden here for both error cases, but onLoggedIn does not hide it.
        fragment.hideProgress();
    }
}
