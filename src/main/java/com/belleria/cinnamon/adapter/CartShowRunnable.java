/*
 * Ends a cart row click by restoring the row's image and letter and by releasing both the owner's
 * selectionMode and the activity's click blocker.
 */
package com.belleria.cinnamon.adapter;

import android.view.View;

import com.belleria.cinnamon.activity.ListPagerActivity;

/**
 * Reverses CartHideRunnable and ends the click: the views are shown again, selectionMode is
 * cleared, and the click blocker is made non-clickable.
 */
class CartShowRunnable implements Runnable {
    final ItemClickHandler parent;

    CartShowRunnable(ItemClickHandler parent)
    {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.viewHolder.imageView.setVisibility(View.VISIBLE);
        parent.viewHolder.letterText.setVisibility(View.VISIBLE);
        parent.owner.selectionMode = false;

        // Both tests sit in one condition, so the blocker is touched only when the context is a
        // ListPagerActivity with a non-null clickBlocker; otherwise nothing happens.
        if (parent.owner.context instanceof ListPagerActivity && ((ListPagerActivity) parent.owner.context).clickBlocker != null) {

            ((ListPagerActivity) parent.owner.context).clickBlocker.setClickable(false);

        }
    }
}
