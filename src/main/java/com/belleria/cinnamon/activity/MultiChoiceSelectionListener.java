package com.belleria.cinnamon.activity;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.r;

import java.util.HashSet;

/**
 * Mirrors the latest selection into the shared set.
 */
class MultiChoiceSelectionListener implements r {
    final ListPagerActivity activity;
    final HashSet selected;

    MultiChoiceSelectionListener(ListPagerActivity listPagerActivity, HashSet selectedIds) {
        this.activity = listPagerActivity;
        this.selected = selectedIds;
    }

    public boolean a(h dialog, Integer[] which, CharSequence[] texts) {
        // The set is replaced, not merged, so deselected ids drop out and duplicates collapse.
        this.selected.clear();
        for (Integer num : which) {
            this.selected.add(num);
        }
        // Always returns true.
        return true;
    }
}
