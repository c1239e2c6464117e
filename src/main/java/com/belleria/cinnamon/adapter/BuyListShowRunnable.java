/*
 * Restores a buy list row by showing its image and letter and clearing the adapter's
 * selectionMode. Inside a ListPagerActivity, it also lets touches through the click blocker again.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Runs 1250 ms after a tap and ends the sequence begun in onSingleTap. It shows the row again,
 * releases the click lock and makes the click blocker unclickable.
 */
class BuyListShowRunnable implements Runnable {
    final BuyListItemListener owner;

    BuyListShowRunnable(BuyListItemListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.holder.imageView.setVisibility(View.VISIBLE);
        this.owner.holder.letterText.setVisibility(View.VISIBLE);
        this.owner.adapter.selectionMode = false;
        // If the context is another activity or has no click blocker, the last step is skipped
        // without failing.
        if (this.owner.adapter.context instanceof ListPagerActivity) {
            if (((ListPagerActivity) owner.adapter.context).clickBlocker != null) {
                ((ListPagerActivity) owner.adapter.context).clickBlocker.setClickable(false);
            }
        }

    }
}
