/*
 * Switches between sign-up and login on each click of the sign-up link.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class SignUpToggleListener implements View.OnClickListener {
    final LoginFragment fragment;

    SignUpToggleListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // user has clicked the signup button or the signup cancel button
        if (!fragment.signUpMode) {
            // showSignUpMode and showLoginMode also clear reset mode, so tapping this link always
            // leaves the reset screen.
            fragment.showSignUpMode();
        } else {
            fragment.showLoginMode();
        }
    }
}
