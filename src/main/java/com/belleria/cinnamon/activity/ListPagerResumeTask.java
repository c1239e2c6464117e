package com.belleria.cinnamon.activity;

import android.support.v7.widget.du;

class ListPagerResumeTask extends du {
    final ListPagerActivity activity;

    ListPagerResumeTask(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
        // Data changes are handled before views refresh; any exception from refreshing the current
        // fragment is ignored.
        activity.handleDataChanged();
        activity.refreshViews();
        try {
            activity.getCurrentListFragment().refresh();
        } catch (Exception e) {
        }
    }
}
