/*
 * Listener attached to the rising animation in pulseBarAndBackgroundColor. When that animation
 * ends, it starts a second animator that goes from the peak color back to the base color over half
 * the total duration. PulseRevertUpdater applies each frame of that second animator, reading the
 * view and window from this object.
 */
package com.belleria.cinnamon.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;

final class PulseRevertListener implements Animator.AnimatorListener {
    /**
     * duration is the full pulse length; the fall uses half of it.
     */
    final int peakColor, baseColor, duration;
    final View view;
    final Window window;

    PulseRevertListener(int peakColor, int baseColor, View view, Window window, int duration) {
        this.peakColor = peakColor;
        this.baseColor = baseColor;
        this.view = view;
        this.window = window;
        this.duration = duration;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * Android calls onAnimationEnd after a cancel as well, so a cancelled rise still fades back to
     * the base color.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onAnimationEnd(Animator animator) {

        ValueAnimator statusBarRiseAndFallAnimator = new ValueAnimator();
        // ofArgb needs Lollipop; this listener is only attached on the Lollipop path.
        statusBarRiseAndFallAnimator = ValueAnimator.ofArgb(peakColor, baseColor);
        statusBarRiseAndFallAnimator.setEvaluator(new ArgbEvaluator());
        statusBarRiseAndFallAnimator.addUpdateListener(new PulseRevertUpdater(this));
        // The fall decelerates after an accelerating rise; a 600 ms pulse gives 300 ms for each
        // half.
        statusBarRiseAndFallAnimator.setDuration((duration / 2)).setInterpolator(ViewAnimations.decelerateInterpolator);
        statusBarRiseAndFallAnimator.start();

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
