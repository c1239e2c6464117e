package com.belleria.cinnamon.activity;

import android.view.View;

// Shows the dropdown when it is hidden and hides it otherwise
class VisibilityToggleClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    VisibilityToggleClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        // Only GONE counts as hidden. An INVISIBLE dropdown is treated as shown, so a click hides
        // it.
        if (activity.dropdownContainer.getVisibility() == View.GONE) {
            activity.setEditMode(true);
        } else {
            activity.setEditMode(false);
        }
    }
}
