package com.belleria.cinnamon.activity;

import android.view.View;

import com.belleria.cinnamon.items.ListItem;

// Adds the selected items of the current page to its items, skipping those already there
class AddPagerItemsClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    AddPagerItemsClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View plusButton) {
        // Without a pantry tab, the pager index is shifted by one so case numbers stay fixed. For
        // example, pager page 0 maps to case 1 (bundle) and page 1 maps to case 2.
        int currentPage = activity.hasPantryTab ?
                activity.pager.getCurrentItem() : activity.pager.getCurrentItem() + 1;
        switch (currentPage) {
            case 0: {
                // Case 0 is reachable only with a pantry tab, because the shift makes the index at
                // least 1.
                if (activity.hasPantryTab) {
                    for (ListItem i : activity.getPantryPage().getSelectedItems()) {
                        // contains relies on ListItem equality, so a selected item already present
                        // is not added twice.
                        if (!activity.getPantryPage().getItems().contains(i)) {
                            activity.getPantryPage().getItems().add(i);
                        }
                    }
                    activity.getPantryPage().notifyDataChanged();
                    activity.refreshListPages();
                }
                break;
            }
            case 1: {
                for (ListItem i : activity.getBundlePage().getSelectedItems()) {
                    if (!activity.getBundlePage().getItems().contains(i)) {
                        activity.getBundlePage().getItems().add(i);
                    }
                }
                activity.getBundlePage().notifyDataChanged();
                activity.refreshListPages();
                break;
            }
            case 2: {
                for (ListItem i : activity.getMultilistPage().getSelectedItems()) {
                    if (!activity.getMultilistPage().getItems().contains(i)) {
                        activity.getMultilistPage().getItems().add(i);
                    }
                }
                activity.getMultilistPage().notifyDataChanged();
                activity.refreshListPages();
                break;
            }
            // Pages past case 2 are ignored.
            default:
                break;
        }
    }
}
