/*
 * Drives a view's height from a ValueAnimator by applying each frame's value as the target's
 * layout height in pixels.
 */
package com.belleria.cinnamon.bundle;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    final PantryItemListFragment view;
    final View target;

    HeightAnimatorUpdater(PantryItemListFragment view, View target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This cast needs an animator that yields Integer values, as ValueAnimator.ofInt does; a
        // float animator throws ClassCastException here.
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = val;
        target.setLayoutParams(layoutParams);
    }

}
