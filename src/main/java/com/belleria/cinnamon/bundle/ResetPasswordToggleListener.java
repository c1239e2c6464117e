/*
 * Toggles reset-password mode on each click of the reset link.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.StringUtils;

class ResetPasswordToggleListener implements View.OnClickListener {
    final LoginFragment fragment;

    ResetPasswordToggleListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.resetPasswordMode == false) {
            fragment.resetPasswordMode = true;
            // A reset needs only a username, so the password and email fields are hidden.
            fragment.passwordEditText.setVisibility(View.GONE);
            fragment.emailEditText.setVisibility(View.GONE);
            // The label is lower-cased before each word is capitalized, so the button reads in
            // title case whatever the case of the resource.
            fragment.buttonTextView.setText(StringUtils.capitalizeWords(fragment.getString(R.string.reset_password).toLowerCase()));
            fragment.buttonTextView.setBackgroundColor(fragment.getResources().getColor(R.color.bundles));
            // The link now offers the way back to the mode the user came from.
            if (!fragment.signUpMode) {
                fragment.forgotPasswordTextView.setText(StringUtils.capitalizeWords(fragment.getString(R.string.login).toLowerCase()));
            } else {
                fragment.forgotPasswordTextView.setText(StringUtils.capitalizeWords(fragment.getString(R.string.sign_up).toLowerCase()));
            }
        } else {
            fragment.resetPasswordMode = false;
            fragment.forgotPasswordTextView.setVisibility(View.VISIBLE);
            // showLoginMode and showSignUpMode restore all fields and labels and clear reset mode
            // again.
            if (!fragment.signUpMode) {
                fragment.showLoginMode();
            } else {
                fragment.showSignUpMode();
            }
        }

    }
}
