/*
 * Runnable that pulseStatusBarColor posts after half the pulse. It animates the status bar from
 * the peak color back to the base color over half the full duration.
 */
package com.belleria.cinnamon.util;

import android.view.Window;

final class StatusBarColorRevertTask implements Runnable {
    final Window window;
    final int peakColor, baseColor, duration;

    StatusBarColorRevertTask(Window window, int peakColor, int baseColor, int duration) {
        this.window = window;
        this.peakColor = peakColor;
        this.baseColor = baseColor;
        this.duration = duration;
    }

    @Override
    public void run() {
        // animateStatusBarColor does nothing below Lollipop, so on older devices this has no
        // effect.
        ViewAnimations.animateStatusBarColor(window, peakColor, baseColor, (duration / 2));
    }
}
