/*
 * Handles the main button in all three screen modes and checks the fragment's validity flags
 * before any network call. Reset-password needs only a valid username and asks the server for a
 * reset. Sign-up needs a valid username, password and email, and registers with a purchase token.
 * Otherwise the tap logs in. Each accepted path shows the progress spinner, and reset and sign-up
 * force a logout first.
 */
package com.belleria.cinnamon.bundle;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.database.KinveyHelper;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // if we are in reset password mode
        if (fragment.resetPasswordMode) {
            if (fragment.usernameValid) {
                fragment.showProgress();
                // The current session is dropped before a reset is requested for the typed
                // username.
                KinveyHelper.forceLogout();
                // the username lookup below is skipped while this flag is set
                fragment.debugMode = true;
                if (!fragment.debugMode) {
                    Handler toKill = new Handler();
                    toKill.postDelayed(new PasswordResetTimeoutRunnable(this), 5000);
                    KinveyHelper.findUsername(fragment.getUsername(),
                            new UsernameNotFoundCallback(this, toKill));
                } else {
                    fragment.requestPasswordReset();
                }
                fragment.debugMode = true;
            } else {
                // An invalid username only shows a toast; the spinner was never shown, so there is
                // nothing to hide.
                Toast.makeText(fragment.getActivity(), R.string.invalid_username, Toast.LENGTH_SHORT).show();
            }

        } else if (fragment.signUpMode) {
            // if we are in signup mode
            if (fragment.usernameValid && fragment.passwordValid && fragment.emailValid) {
                fragment.showProgress();
                KinveyHelper.forceLogout();
                // the username lookup below is skipped while this flag is set
                fragment.debugMode = true;
                if (!fragment.debugMode) {
                    Handler toKill2 = new Handler();
                    toKill2.postDelayed(new SignUpTimeoutRunnable(this), 5000);
                    KinveyHelper.findUsername(fragment.getUsername(), new PurchaseSignUpCallback(this, toKill2));
                } else {
                    fragment.signUpWithPurchase();
                }
                fragment.debugMode = true;
            } else if (!fragment.usernameValid) {
                Toast.makeText(fragment.getActivity(), R.string.invalid_username, Toast.LENGTH_SHORT).show();
            } else if (!fragment.passwordValid) {
                Toast.makeText(fragment.getActivity(), R.string.invalid_Password, Toast.LENGTH_SHORT).show();
            } else if (!fragment.emailValid) {
                Toast.makeText(fragment.getActivity(), R.string.invalid_Email, Toast.LENGTH_SHORT).show();
            }

        } else {
            // login button has been clicked
            fragment.showProgress();
            // the username lookup below is skipped while this flag is set
            fragment.debugMode = true;
            if (!fragment.debugMode) {
                Handler toKill3 = new Handler();
                toKill3.postDelayed(new LoginTimeoutRunnable(this), 5000);
                KinveyHelper.findUsername(fragment.getUsername(),
                        new AccountNotFoundHandler(this, toKill3));
            } else {
                // Login checks none of the validity flags; the typed username and password go
                // straight to the server.
                fragment.logIn();
            }
            fragment.debugMode = true;
        }
    }
}
