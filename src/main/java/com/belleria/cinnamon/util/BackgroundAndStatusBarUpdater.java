/*
 * Copies each animation frame's color onto a view's background and, on Lollipop or later, onto the
 * window's status bar, so both change together during the rising half of
 * pulseBarAndBackgroundColor.
 */
package com.belleria.cinnamon.util;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.Window;

final class BackgroundAndStatusBarUpdater implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final Window window;

    BackgroundAndStatusBarUpdater(View view, Window window) {
        this.view = view;
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is cast to Integer, so this listener only fits animators that produce
        // int colors, such as an ofArgb animator.
        view.setBackgroundColor((Integer) animation.getAnimatedValue());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor((Integer) animation.getAnimatedValue());
        }
    }
}
