package com.belleria.cinnamon.activity;

import android.view.View;

import com.belleria.cinnamon.items.ListItem;

import java.util.ArrayList;

// Adds the selected items of the current page to its items, skipping those already there
class AddPagerItemsClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    AddPagerItemsClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View plusButton) {
        // Without a next list page, the pager index is shifted by one so case numbers stay fixed. For
        // example, pager page 0 maps to case 1 (buy list) and page 1 maps to case 2.
        int currentPage = activity.nextListEnabled ?
                activity.viewPager.getCurrentItem() : activity.viewPager.getCurrentItem() + 1;
        switch (currentPage) {
            case 0: {
                // Case 0 is reachable only with a next list page, because the shift makes the index at
                // least 1.
                if (activity.nextListEnabled) {
                    for (ListItem i : (ArrayList<ListItem>) activity.getNextListAdapter().getSelectedItems()) {
                        // contains relies on ListItem equality, so a selected item already present
                        // is not added twice.
                        if (!activity.getNextListAdapter().getEntries().contains(i)) {
                            activity.getNextListAdapter().getEntries().add(i);
                        }
                    }
                    activity.getNextListAdapter().notifyDataSetChanged();
                    activity.refreshPages();
                }
                break;
            }
            case 1: {
                for (ListItem i : (ArrayList<ListItem>) activity.getBuyListAdapter().getSelectedItems()) {
                    if (!activity.getBuyListAdapter().getEntries().contains(i)) {
                        activity.getBuyListAdapter().getEntries().add(i);
                    }
                }
                activity.getBuyListAdapter().notifyDataSetChanged();
                activity.refreshPages();
                break;
            }
            case 2: {
                for (ListItem i : (ArrayList<ListItem>) activity.getCartAdapter().getSelectedItems()) {
                    if (!activity.getCartAdapter().getEntries().contains(i)) {
                        activity.getCartAdapter().getEntries().add(i);
                    }
                }
                activity.getCartAdapter().notifyDataSetChanged();
                activity.refreshPages();
                break;
            }
            // Pages past case 2 are ignored.
            default:
                break;
        }
    }
}
