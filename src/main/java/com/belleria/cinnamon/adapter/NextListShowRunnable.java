/*
 * Undoes the launch state kept on the ListItemListener's presenter and holder. The two views
 * hidden by NextListHideRunnable come back, selection mode ends, and the activity's click blocker
 * stops taking clicks.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Runs 1250 ms after the launch. It shows the row again and clears selectionMode, so the editor
 * can be opened again.
 */
class NextListShowRunnable implements Runnable {
    final ListItemListener owner;

    NextListShowRunnable(ListItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.viewHolder.imageView.setVisibility(View.VISIBLE);
        owner.viewHolder.letterText.setVisibility(View.VISIBLE);
        owner.presenter.selectionMode = false;
        // Reverses the clickable flag that was set on the click blocker at launch.
        if (owner.presenter.context instanceof ListPagerActivity) {
            if (((ListPagerActivity) owner.presenter.context).clickBlocker != null) {
                ((ListPagerActivity) owner.presenter.context).clickBlocker.setClickable(false);
            }
        }
    }
}
