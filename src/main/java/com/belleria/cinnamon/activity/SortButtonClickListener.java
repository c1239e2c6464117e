/*
 * Click listener for the sort button that passes every click to the activity's option handler
 * instead of sorting itself.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

class SortButtonClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    SortButtonClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        // Acts the same as choosing option 0 in the options handler.
        activity.onOptionChosen(0);
    }
}
