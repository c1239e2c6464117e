/*
 * Clicking the menu button always leaves edit mode, whatever state the dropdown is in.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

// Hides the dropdown
class ListPagerHideClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    ListPagerHideClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View menuButton) {
        activity.setEditMode(false);
    }
}
