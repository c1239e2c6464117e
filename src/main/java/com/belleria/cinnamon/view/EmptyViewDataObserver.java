/*
 * Only full changes, range inserts and range removals are overridden. Each one calls the
 * superclass first and then has the recycler view work out again whether its empty view shows.
 * Other adapter notifications leave the empty view as it is.
 */
package com.belleria.cinnamon.view;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps the empty view of an EmptyViewRecyclerView in line with every change of its adapter.
 */
class EmptyViewDataObserver extends RecyclerView.AdapterDataObserver {

    final EmptyViewRecyclerView recyclerView;

    EmptyViewDataObserver(EmptyViewRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Runs after each insert or remove, so the empty view follows the item count as it goes
        // from zero to non-zero and back.
        recyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        recyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        recyclerView.updateEmptyView();
    }
}
