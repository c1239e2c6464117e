/*
 * Runs on every dismissal of the create-bundle dialog: it hides the soft keyboard from the name
 * field and empties that field.
 */
package com.belleria.cinnamon.bundle;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final BundleListFragment fragment;

    DialogDismissListener(BundleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager inputManager = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(fragment.nameEditText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Clearing the field fires BundleNameWatcher once more, which shows the blank-name warning
        // and disables create on the closing dialog.
        fragment.nameEditText.setText("");
    }
}
