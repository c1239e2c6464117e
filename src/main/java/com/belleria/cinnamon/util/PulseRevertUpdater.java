/*
 * Applies each frame of the fall animation to the owning listener's view background and, on
 * Lollipop or later, to its window's status bar.
 */
package com.belleria.cinnamon.util;

import android.animation.ValueAnimator;
import android.os.Build;

class PulseRevertUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The view and window are read from the listener instead of being copied here.
     */
    final PulseRevertListener owner;

    PulseRevertUpdater(PulseRevertListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.view.setBackgroundColor((Integer) animation.getAnimatedValue());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            owner.window.setStatusBarColor((Integer) animation.getAnimatedValue());
        }
    }
}
