/*
 * Applies each frame of the reveal dismiss's height animation to the owner's contentParent,
 * shrinking it toward 0. The height is written into its layout params and setLayoutParams is then
 * called so the view lays out again at that height on every frame.
 */
package com.belleria.cinnamon.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class RevealCollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final RevealDismissAnimationListener owner;

    RevealCollapseUpdateListener(RevealDismissAnimationListener owner) {

        this.owner = owner;

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // Update the height
        int currentHeight = (int) valueAnimator.getAnimatedValue();

        // Set the height
        ViewGroup.LayoutParams layoutParams = owner.owner.contentParent.getLayoutParams();

        layoutParams.height = currentHeight;

        // Request layout
        owner.owner.contentParent.setLayoutParams(layoutParams);

    }

}
