/*
 * Receives the result of registering a new account.
 */
package com.belleria.cinnamon.bundle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.LoginListener;
import com.belleria.cinnamon.util.DialogFactory;
import com.kinvey.java.User;

class SignUpCallback implements LoginListener {
    final LoginFragment fragment;
    /**
     * debugInfo is the purchase token that was passed to register; it ends up in the support email
     * body.
     */
    final String debugInfo;

    SignUpCallback(LoginFragment fragment, String debugInfo) {
        this.fragment = fragment;
        this.debugInfo = debugInfo;
    }

    @Override
    public void onLoggedIn(User user) {
        // Success starts the chain of syncLists, then IdResetCallback, then the full sync and
        // onLoginSuccess.
        fragment.syncLists(user);
    }

    @Override
    public void onFailed() {
        fragment.hideProgress();
        // The keyboard is hidden for all three fields, since any of them may hold focus, so it
        // does not cover the dialog.
        InputMethodManager imm = (InputMethodManager)
                fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.usernameEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(fragment.passwordEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(fragment.emailEditText.getWindowToken(), 0);
        // A dialog explains the failure; its positive button opens a support email and its neutral
        // button only closes it.
        DialogFactory.createThemedDialog(fragment.getActivity())
                .title(R.string.account_creation_failed)
                .content("It seems that your purchase id has been used to create too many accounts. You " +
                        "can login to your other Kinvey accounts or email me for assistance. If you " +
                        "did not create multiple accounts, then your purchase id may have been used " +
                        "maliciously by hackers. Please email me and I will get back to you shortly.\n\n-Sam")
                .positiveText(R.string.email)
                .neutralText(R.string.cancel)
                .callback(new SupportEmailDialogCallback(this))
                .show();
    }
}
