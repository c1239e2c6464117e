/*
 * Positive-button handler of the create-bundle dialog: it builds an ItemBundle from the trimmed
 * name field, stamps it with a network-adjusted modification time, adds it through BundleManager,
 * rebinds the list and hides the keyboard.
 */
package com.belleria.cinnamon.bundle;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.belleria.cinnamon.items.ItemBundle;
import com.belleria.cinnamon.lists.BundleManager;
import com.belleria.cinnamon.util.CalendarUtils;

class CreateBundleCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final BundleListFragment fragment;

    CreateBundleCallback(BundleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog) {
        super.onPositive(dialog);
        ItemBundle bundle = new ItemBundle();
        // Trimmed here, so "  Soup  " is stored as "Soup".
        bundle.setBundleName(fragment.nameEditText.getText().toString().trim());
        bundle.setModifiedMs(CalendarUtils.getNetworkAdjustedTimeMillis());
        BundleManager.addBundle(bundle);
        // Rebinds the list at once instead of waiting for the next onResume.
        fragment.getBundleAdapter().notifyDataSetChanged();
        InputMethodManager inputManager = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown forced; DialogDismissListener
        // does the same when the dialog closes.
        inputManager.hideSoftInputFromWindow(fragment.nameEditText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
