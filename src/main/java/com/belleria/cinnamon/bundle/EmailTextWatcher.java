/*
 * Keeps LoginFragment.emailValid current as the user types; only afterTextChanged does any work,
 * and the other two callbacks are left empty.
 */
package com.belleria.cinnamon.bundle;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

/**
 * Marks the email valid when the trimmed text looks like an email address.
 */
class EmailTextWatcher implements TextWatcher {
    final LoginFragment fragment;

    EmailTextWatcher(LoginFragment fragment) {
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
        // The flag is recomputed from the whole text after every edit, so it can turn false again,
        // for example after the '@' is deleted.
        fragment.emailValid = Patterns.EMAIL_ADDRESS.matcher(s.toString().trim()).matches();
    }
}
