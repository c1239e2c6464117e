/*
 * Keeps the login fragment's usernameValid flag current as the username field is edited.
 */
package com.belleria.cinnamon.bundle;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the username valid when it is not blank once spaces are removed, as getUsername() sends it.
 */
class UsernameTextWatcher implements TextWatcher {
    final LoginFragment fragment;

    UsernameTextWatcher(LoginFragment fragment) {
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
        // Reads the name through the fragment rather than from s, and runs after every edit, so
        // clearing the field sets the flag back to false.
        fragment.usernameValid = fragment.getUsername().length() > 0;
    }
}
