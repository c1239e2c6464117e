/*
 * Turns the editor action of the add-item field in a BundleFragment into picking the first
 * suggestion, but only when the trimmed text is not blank.
 */
package com.belleria.cinnamon.bundle;

import android.view.KeyEvent;
import android.widget.TextView;

class AddItemEditorActionListener implements TextView.OnEditorActionListener {
    final BundleFragment fragment;

    AddItemEditorActionListener(BundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event comes with soft-keyboard actions; for key events only the release counts,
        // so a single press does not act on both key down and key up.
        if ((event == null || event.getAction() == KeyEvent.ACTION_UP)) {
            if (!fragment.addItemEditText.getText().toString().trim().isEmpty()) {
                fragment.onSuggestionClick(0);
            }
        }
        // Returns true for every action, so the action is consumed even when nothing is added.
        return true;
    }
}
