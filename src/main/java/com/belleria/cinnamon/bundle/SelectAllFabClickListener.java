/*
 * Selects every pantry entry when the select-all FAB is tapped, then redraws the list and asks the
 * host activity to refresh its action title, so the host must implement SelectionModeController.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.view.SelectionModeController;

class SelectAllFabClickListener implements View.OnClickListener {
    final PantryItemListFragment fragment;

    SelectAllFabClickListener(PantryItemListFragment activity) {
        this.fragment = activity;
    }

    @Override
    public void onClick(View v) {
        // Add every item in the adapter to the selected list
        for(ListItem entry : fragment.getPantryAdapter().getEntries()) {
            // The contains check keeps the selected list free of duplicates when some entries were
            // already selected.
            if(!fragment.getPantryAdapter().getSelectedItems().contains(entry)) {
                fragment.getPantryAdapter().getSelectedItems().add(entry);
            }
        }

        fragment.getPantryAdapter().notifyDataSetChanged();

        ((SelectionModeController)fragment.getActivity()).updateActionTitle();
    }
}
