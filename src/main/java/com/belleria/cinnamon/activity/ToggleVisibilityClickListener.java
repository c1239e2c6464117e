/*
 * Switches ListPagerActivity's dropdown list between shown and GONE on each click. A list that is
 * INVISIBLE counts as shown and so becomes GONE.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    ToggleVisibilityClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(activity.dropdownList.getVisibility() == View.GONE) {
            activity.dropdownList.setVisibility(View.VISIBLE);
        } else {
            activity.dropdownList.setVisibility(View.GONE);
        }
    }
}
