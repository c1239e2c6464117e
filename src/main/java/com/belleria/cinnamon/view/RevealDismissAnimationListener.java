/*
 * Runs after a right-edge tap has slid the card a full width to the right, then collapses
 * contentParent from its measured height to 0 over 200 ms, accelerating.
 * RevealCollapseUpdateListener applies the frames.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.belleria.cinnamon.util.ViewAnimations;

class RevealDismissAnimationListener extends AnimatorListenerAdapter {

    final RevealSwipeTouchListener owner;

    RevealDismissAnimationListener(RevealSwipeTouchListener owner) {

        this.owner = owner;

    }

    @Override
    public void onAnimationStart(Animator animation) {

        // Unused Methods
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Read before the collapse changes it, e.g. 64 px, so RevealDismissEndListener can restore
        // 64 after it reaches 0.
        final int measuredHeight = owner.contentParent.getMeasuredHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(measuredHeight, 0);

        valueAnimator.addUpdateListener(new RevealCollapseUpdateListener(this));

        valueAnimator.setDuration(200);

        valueAnimator.setInterpolator(ViewAnimations.accelerateInterpolator);

        valueAnimator.addListener(new RevealDismissEndListener(this, measuredHeight));

        valueAnimator.start();

    }

}
