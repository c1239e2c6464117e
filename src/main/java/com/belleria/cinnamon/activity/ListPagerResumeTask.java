package com.belleria.cinnamon.activity;

import android.support.v7.widget.RecyclerView;

class ListPagerResumeTask extends RecyclerView.AdapterDataObserver {
    final ListPagerActivity activity;

    ListPagerResumeTask(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Data changes are handled before views refresh; any exception from refreshing the current
        // fragment is ignored.
        activity.refreshTotals();
        activity.refreshViews();
        try {
            activity.getCurrentListFragment().getEntryAdapter().reload();
        } catch (Exception e) {
        }
    }
}
