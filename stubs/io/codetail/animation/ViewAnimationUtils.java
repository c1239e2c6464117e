// Stand-in for CircularReveal (io.codetail.animation): ViewAnimationUtils hands the reveal to the
// framework's android.view.ViewAnimationUtils (API 21+) and wraps it in a SupportAnimator.
package io.codetail.animation;

import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        // Needs API 21; the library also reveals on older versions.
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(
                view, centerX, centerY, startRadius, endRadius));
    }
}
