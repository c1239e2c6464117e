/*
 * Multi-choice dialog callback that replaces the contents of a shared set with the indices
 * currently checked in the dialog.
 */
package com.belleria.cinnamon.activity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashSet;

class MultiChoiceSelectionListener implements MaterialDialog.ListCallbackMultiChoice {
    final ListPagerActivity activity;
    final HashSet selected;

    MultiChoiceSelectionListener(ListPagerActivity listPagerActivity, HashSet selectedIds) {
        this.activity = listPagerActivity;
        this.selected = selectedIds;
    }

    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] texts) {
        // Clearing first makes the set match this selection exactly and drops indices unchecked
        // since the last call.
        this.selected.clear();
        for (Integer num : which) {
            this.selected.add(num);
        }
        // Returning true lets the dialog accept the change.
        return true;
    }
}
