/*
 * Sets the row's image and letter views to INVISIBLE rather than GONE, so the row keeps its layout
 * while they are hidden. NextListShowRunnable makes both visible again.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

/**
 * Runs 100 ms after the editor is launched and hides the row's image and secondary view.
 */
class NextListHideRunnable implements Runnable {
    final ListItemListener owner;

    NextListHideRunnable(ListItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.viewHolder.imageView.setVisibility(View.INVISIBLE);
        owner.viewHolder.letterText.setVisibility(View.INVISIBLE);
    }
}
