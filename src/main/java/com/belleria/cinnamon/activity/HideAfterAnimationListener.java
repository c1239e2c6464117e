/*
 * Animator listener that sets the activity's overlay view to GONE once the animation ends. GONE
 * removes the view from layout instead of only making it invisible.
 */
package com.belleria.cinnamon.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

class HideAfterAnimationListener implements AnimatorListener {
    final ListPagerActivity activity;

    HideAfterAnimationListener(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    /**
     * Does nothing here; the end callback does the hiding.
     */
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * The view is hidden unconditionally, including after a cancel.
     */
    public void onAnimationEnd(Animator animator) {
        this.activity.overlayView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
