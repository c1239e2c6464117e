/*
 * Applies each frame of the right dismiss's height animation to the row container so it shrinks
 * toward 0. setLayoutParams is called after the height is written so the container lays out again
 * on every frame.
 */
package com.belleria.cinnamon.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RightCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RightDismissAnimationListener owner;

    RightCollapseUpdateListener(RightDismissAnimationListener owner) {

        this.owner = owner;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        int currentHeight = (int) valueAnimator.getAnimatedValue();

        // Set the height
        ViewGroup.LayoutParams layoutParams = owner.owner.containerView.getLayoutParams();

        layoutParams.height = currentHeight;

        // Request layout
        owner.owner.containerView.setLayoutParams(layoutParams);

    }

}
