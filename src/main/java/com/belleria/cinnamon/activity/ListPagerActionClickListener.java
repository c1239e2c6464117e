/*
 * Forwards every click on its view to ListPagerActivity.onActionButtonClicked.
 */
package com.belleria.cinnamon.activity;

import android.view.View;

class ListPagerActionClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    ListPagerActionClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onActionButtonClicked();
    }
}
