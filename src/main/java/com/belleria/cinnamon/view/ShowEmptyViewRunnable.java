/*
 * Reads emptyView from the recycler view when it runs, not when it is built.
 */
package com.belleria.cinnamon.view;

import android.view.View;

import com.belleria.cinnamon.util.ViewAnimations;

/**
 * Fades the empty view in; updateEmptyView cancels it when items arrive first.
 */
class ShowEmptyViewRunnable implements Runnable {

    final EmptyViewRecyclerView recyclerView;

    ShowEmptyViewRunnable(EmptyViewRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // Alpha is set to 0 before the view becomes visible, so it does not show at full opacity
        // for a frame before fading in over 200 ms.
        recyclerView.emptyView.setAlpha(0f);
        recyclerView.emptyView.setVisibility(View.VISIBLE);
        ViewAnimations.fadeIn(recyclerView.emptyView).setDuration(200).start();
    }
}
