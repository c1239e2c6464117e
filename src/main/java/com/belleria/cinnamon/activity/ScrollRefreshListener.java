package com.belleria.cinnamon.activity;

import android.support.v7.widget.du;

class ScrollRefreshListener extends du {
    final ListPagerActivity activity;

    ScrollRefreshListener(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    /**
     * After the base call, refreshes the first list and then the totals.
     */
    public void a() {
        super.a();
        this.activity.refreshFirstList();
        this.activity.refreshTotals();
    }
}
