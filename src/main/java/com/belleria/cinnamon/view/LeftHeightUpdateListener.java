/*
 * Applies each frame of the left collapse animation to the content parent's height. The value is
 * an Integer because the animator was built with ofInt, and setLayoutParams is called so the new
 * height takes effect.
 */
package com.belleria.cinnamon.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class LeftHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CollapseAfterLeftDismissListener owner;

    LeftHeightUpdateListener(CollapseAfterLeftDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = (Integer) valueAnimator.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = owner.owner.contentParent.getLayoutParams();
        layoutParams.height = val;
        owner.owner.contentParent.setLayoutParams(layoutParams);
    }
}
