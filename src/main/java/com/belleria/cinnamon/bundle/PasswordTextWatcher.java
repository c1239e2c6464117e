/*
 * Keeps LoginFragment.passwordValid current; only afterTextChanged acts, recomputing the flag from
 * the whole field after each edit.
 */
package com.belleria.cinnamon.bundle;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the password field valid when it is not blank.
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginFragment fragment;

    PasswordTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so a password of only spaces counts as blank: "   " gives
        // false and " a " gives true.
        fragment.passwordValid = s.toString().trim().length() > 0;
    }
}
