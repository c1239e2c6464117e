/*
 * Turns any click on the view it is attached to into the same call ListPagerDismissClickListener
 * makes, so both controls close the add box identically.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

/**
 * Closing leaves the add box through setEditMode(false).
 */
class ListPagerCloseClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    ListPagerCloseClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setEditMode(false);
    }
}
