/*
 * Animator listener that acts only when an animation ends, by setting the activity's
 * animation-done flag to true; start, cancel and repeat callbacks are ignored.
 */
package com.belleria.cinnamon.activity;

import android.animation.Animator;

class ListPagerAnimatorListener implements Animator.AnimatorListener {
    final ListPagerActivity activity;

    ListPagerAnimatorListener(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.setAnimationDone(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
