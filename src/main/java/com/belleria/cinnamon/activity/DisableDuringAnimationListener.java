/*
 * Animator listener that keeps the activity's action button disabled while an animation runs and
 * enables it again when the animation ends.
 */
package com.belleria.cinnamon.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

class DisableDuringAnimationListener implements AnimatorListener {
    final ListPagerActivity activity;

    DisableDuringAnimationListener(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        this.activity.actionButton.setEnabled(true);
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
        // The button stays clickable but disabled, so taps do nothing until onAnimationEnd enables
        // it.
        this.activity.actionButton.setClickable(true);
        this.activity.actionButton.setEnabled(false);
    }
}
