/*
 * Refreshes the pager's pages whenever the watched view reports a change. Reset events are
 * ignored.
 */
package com.belleria.cinnamon.activity;

import com.belleria.cinnamon.view.ViewStateListener;

class ListViewListener implements ViewStateListener {
    final ListPagerActivity activity;

    ListViewListener(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        this.activity.refreshPages();
    }

    @Override
    public void onReset() {
    }
}
