/*
 * Runnable that pulseBackgroundColor posts after half the pulse; it animates the view's background
 * from the peak color back to the base color.
 */
package com.belleria.cinnamon.util;

import android.view.View;

final class BackgroundColorRevertTask implements Runnable {
    final View view;
    final int peakColor, baseColor, duration;

    BackgroundColorRevertTask(View view, int peakColor, int baseColor, int duration) {
        this.view = view;
        this.peakColor = peakColor;
        this.baseColor = baseColor;
        this.duration = duration;
    }

    @Override
    public void run() {
        // duration holds the whole pulse length, so halving it gives the fall time; a 600 ms pulse
        // falls over 300 ms.
        ViewAnimations.animateBackgroundColor(view, peakColor, baseColor, (duration / 2));
    }
}
