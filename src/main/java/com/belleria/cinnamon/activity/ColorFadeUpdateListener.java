/*
 * Update listener for a color animator. Each frame applies the current color int to the three
 * count texts and the header and tabs backgrounds. When tint is not disabled and the device runs
 * Lollipop or later, it also gives the status bar view a darker shade.
 */
package com.belleria.cinnamon.activity;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.os.Build;

import com.belleria.cinnamon.util.ColorUtils;

class ColorFadeUpdateListener implements AnimatorUpdateListener {
    final ListPagerActivity activity;

    ColorFadeUpdateListener(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must yield Integer values; any other type fails this cast.
        int val = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.activity.nextListCountView.setTextColor(val);
        this.activity.buyListCountView.setTextColor(val);
        this.activity.cartCountView.setTextColor(val);
        this.activity.headerView.setBackgroundColor(val);
        this.activity.tabsView.setBackgroundColor(val);
        if (!this.activity.isStatusBarTintDisabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Factor 0.75 darkens the same frame color for the status bar.
            this.activity.statusBarView.setBackgroundColor(ColorUtils.darkenColor(val, 0.75f));
        }
    }
}
