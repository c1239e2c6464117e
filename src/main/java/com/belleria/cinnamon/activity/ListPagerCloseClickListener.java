package com.belleria.cinnamon.activity;

import android.view.View;

/**
 * Closing hides the panel through setPanelVisible(false).
 */
class ListPagerCloseClickListener implements View.OnClickListener {

    final ListPagerActivity activity;

    ListPagerCloseClickListener(final ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setPanelVisible(false);
    }
}
