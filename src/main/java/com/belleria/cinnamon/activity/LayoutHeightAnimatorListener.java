/*
 * Update listener that drives a view's height from an integer animator, writing each animated
 * value into the view's layout params.
 */
package com.belleria.cinnamon.activity;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

class LayoutHeightAnimatorListener implements AnimatorUpdateListener {
    final ListPagerActivity activity;
    final View target;

    LayoutHeightAnimatorListener(ListPagerActivity listPagerActivity, View view) {
        this.activity = listPagerActivity;
        this.target = view;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int val = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        LayoutParams layoutParams = this.target.getLayoutParams();
        // The value is taken as a height in pixels. Calling setLayoutParams again asks the view to
        // relayout with the new height; changing the params alone does not.
        layoutParams.height = val;
        this.target.setLayoutParams(layoutParams);
    }
}
