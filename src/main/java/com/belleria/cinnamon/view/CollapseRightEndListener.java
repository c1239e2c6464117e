/*
 * Brackets the right collapse animation. Its start fires the callback's onRightCollapseStart, and
 * its end schedules RestoreRightStateRunnable. The stored height is the row height from before the
 * collapse, which the runnable restores.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.os.Handler;

class CollapseRightEndListener implements Animator.AnimatorListener {
    final CollapseAfterRightDismissListener owner;
    final int height;

    CollapseRightEndListener(CollapseAfterRightDismissListener owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.owner.callback.onRightCollapseStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The no-argument Handler posts to the looper of the thread running this callback, and the
        // restore runs 25 ms after the collapse finishes.
        new Handler().postDelayed(new RestoreRightStateRunnable(this), 25);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
