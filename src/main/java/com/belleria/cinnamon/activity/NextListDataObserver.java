/*
 * Adapter observer that, on a full data change, makes the ListPagerActivity update its next list
 * count and totals. Item-range notifications are not overridden, so they trigger nothing here.
 */
package com.belleria.cinnamon.activity;

import android.support.v7.widget.RecyclerView;

class NextListDataObserver extends RecyclerView.AdapterDataObserver {
    final ListPagerActivity activity;

    NextListDataObserver(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    /**
     * After the base call, refreshes the next list count and then the totals.
     */
    public void onChanged() {
        super.onChanged();
        this.activity.refreshNextListCount();
        this.activity.refreshTotals();
    }
}
