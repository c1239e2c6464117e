/*
 * Watches the row-collapse animation started by DropdownItemClickListener. At the start it asks
 * the adapter's listener to highlight in the row's tint colour. At the end it schedules
 * DropdownCollapseRunnable 25 ms later, and that runnable restores the row and removes the item.
 * Cancel and repeat do nothing.
 */
package com.belleria.cinnamon.adapter;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

class DropdownCollapseListener implements Animator.AnimatorListener {
    final DropdownItemClickListener owner;
    final View parentView;
    /**
     * Full row height, restored after the item is removed so the reused row view is not left at
     * zero height.
     */
    final int startHeight;
    final String text;

    DropdownCollapseListener(DropdownItemClickListener owner, View parentView, int startHeight, String text) {
        this.owner = owner;
        this.parentView = parentView;
        this.startHeight = startHeight;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.owner.listener.onHighlightStart(this.owner.tintColor);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The no-argument Handler posts to the looper of the thread that runs this callback.
        new Handler().postDelayed(new DropdownCollapseRunnable(this), 25);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
