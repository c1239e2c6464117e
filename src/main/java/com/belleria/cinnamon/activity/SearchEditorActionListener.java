/*
 * Submits the add-item text as a search when the keyboard's action fires. Trimmed empty text is
 * ignored.
 */
package com.belleria.cinnamon.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final ListPagerActivity activity;

    SearchEditorActionListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        String text = activity.addItemInput.getText().toString().trim();
        // A null event comes from the IME action button. For hardware keys only the release
        // counts, so one key press submits once.
        if(event == null || event.getAction() == KeyEvent.ACTION_UP) {
            if(!text.isEmpty()) {
                activity.submitSearch(0);
            }
        }
        // The action is always consumed, even when nothing was submitted.
        return true;
    }
}
