/*
 * Runs once the card has slid a full width to the right, then collapses the row: the container
 * height animates from its measured size to 0 over 150 ms, accelerating.
 * RightCollapseUpdateListener applies the frames.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.belleria.cinnamon.util.ViewAnimations;

class RightDismissAnimationListener extends AnimatorListenerAdapter {

    final SwipeDismissTouchListener owner;

    RightDismissAnimationListener(SwipeDismissTouchListener owner) {

        this.owner = owner;

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // For a 72 px row this is 72, which RightDismissEndListener puts back after the height
        // reaches 0.
        final int measuredHeight = owner.containerView.getMeasuredHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(measuredHeight, 0);

        valueAnimator.addUpdateListener(new RightCollapseUpdateListener(this));

        valueAnimator.setDuration(150);

        valueAnimator.setInterpolator(ViewAnimations.accelerateInterpolator);

        valueAnimator.addListener(new RightDismissEndListener(this, measuredHeight));

        valueAnimator.start();

    }

}
