package com.belleria.cinnamon.adapter;

import android.view.View;

import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Runs 1250 ms after a tap and ends the sequence begun in onRangeChanged. It shows the row again,
 * releases the click lock and makes the touch blocker unclickable.
 */
class SwipeShowRunnable implements Runnable {
    final BuyListItemListener owner;

    SwipeShowRunnable(BuyListItemListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.holder.itemImage.setVisibility(View.VISIBLE);
        this.owner.holder.revealContainer.setVisibility(View.VISIBLE);
        this.owner.adapter.clickInProgress = false;
        if (this.owner.adapter.context instanceof ListPagerActivity) {
            if (((ListPagerActivity) owner.adapter.context).touchBlocker != null) {
                ((ListPagerActivity) owner.adapter.context).touchBlocker.setClickable(false);
            }
        }

    }
}
