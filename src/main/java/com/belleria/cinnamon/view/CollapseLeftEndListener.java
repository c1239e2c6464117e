/*
 * Brackets the left collapse animation. Its start fires the callback's onLeftCollapseStart, and
 * its end schedules RestoreLeftStateRunnable. The stored height is the row height from before the
 * collapse, which the runnable restores.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.os.Handler;

class CollapseLeftEndListener implements Animator.AnimatorListener {
    final CollapseAfterLeftDismissListener owner;
    final int height;

    CollapseLeftEndListener(CollapseAfterLeftDismissListener owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.owner.callback.onLeftCollapseStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The no-argument Handler posts to the looper of the thread running this callback, and the
        // restore runs 25 ms after the collapse finishes.
        new Handler().postDelayed(new RestoreLeftStateRunnable(this), 25);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
