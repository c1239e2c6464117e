/*
 * Applies each frame of the left dismiss's height animation to the row container, shrinking it
 * from its measured height toward 0. The height is written into the layout params and
 * setLayoutParams is then called so the container lays out again at each new height.
 */
package com.belleria.cinnamon.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class LeftCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LeftDismissAnimationListener owner;

    LeftCollapseUpdateListener(LeftDismissAnimationListener owner) {

        this.owner = owner;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // Update the height
        int currentHeight = (int) valueAnimator.getAnimatedValue();

        // Set the height
        ViewGroup.LayoutParams layoutParams = owner.owner.containerView.getLayoutParams();

        layoutParams.height = currentHeight;

        // Request layout
        owner.owner.containerView.setLayoutParams(layoutParams);

    }

}
