package com.belleria.cinnamon.util;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Builds property animations for views, window status bars and background colours, with a 300 ms
 * default throughout.
 */
public class ViewAnimations {

    /**
     * These are shared by every animator in this package, including the pulse listeners.
     */
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    //
    // Scale Animation Operations
    //

    /**
     * Animates a view to scale 0.
     *
     * @param view the View to be animated
     * @return the ValueAnimator used to actualize the animation.
     */
    public static ValueAnimator scaleDown(View view) {
        return scaleTo(view, 0, 0);
    }

    /**
     * Animates a view to scale 1.
     *
     * @param view the View to be animated
     * @return the ValueAnimator used to actualize the animation.
     */
    public static ValueAnimator scaleUp(View view) {
        return scaleTo(view, 1, 1);
    }

    /**
     * Scales a view to the scales desired
     *
     * @param view the View to be scaled
     * @param scaleX the horizontal scale factor
     * @param scaleY the vertical scale factor
     * @return the ValueAnimator used to actualize the animation.
     */
    public static ValueAnimator scaleTo(View view, float scaleX, float scaleY) {
        // Only end values are given, so the animation starts from the view's scale at start time.
        // It is returned unstarted, and the caller must call start().
        ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY));
        valueAnimator.setDuration(300).setInterpolator(decelerateInterpolator);

        return valueAnimator;
    }
    public static ValueAnimator rotateTo(View view, float rotationY) {
        // Always starts from rotation 0, not the current rotation, in degrees in the view plane.
        // It is returned unstarted.
        ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.ROTATION, 0, rotationY));
        valueAnimator.setDuration(300).setInterpolator(decelerateInterpolator);

        return valueAnimator;
    }

    //
    // Translate Animation Operations
    //

    /**
     * Translates a view to the desired location.
     *
     * @param view the View to be translated
     * @param xPos the horizontal position to translate to.
     * @param yPos the vertical position to translate to.
     * @param duration the duration of the translation
     */
    public static void translateTo(View view, float xPos, float yPos, int duration, TimeInterpolator interpolator) {
        // xPos and yPos are translation offsets in pixels from the view's laid-out position. The
        // animation starts at once and is not returned, so it cannot be cancelled here.
        ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, xPos),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, yPos));
        valueAnimator.setDuration(duration).setInterpolator(interpolator);
        valueAnimator.start();
    }

    /**
     * Same animation as translateTo, but returned unstarted so callers can combine or cancel it.
     */
    public static ObjectAnimator createTranslateAnimator(View view, float xPos, float yPos, int duration, TimeInterpolator interpolator) {
        ObjectAnimator valueAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, xPos),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, yPos));
        valueAnimator.setDuration(duration).setInterpolator(interpolator);
        return valueAnimator;
    }

    public static void translateToDefault(View view, float xPos, float yPos) {
        translateTo(view, xPos, yPos, 300, decelerateInterpolator);
    }

    //
    // Alpha Animation Operations
    //

    /**
     * Fades a view out to fully transparent.
     *
     * @param view the View to be faded
     * @return the ObjectAnimator instance for the animation
     */
    public static ObjectAnimator fadeOut(View view) {
        return createAlphaAnimator(view, 0);
    }

    /**
     * Fades a view in to fully solid.
     *
     * @param view the View to be faded
     * @return the ObjectAnimator instance for the animation.
     */
    public static ObjectAnimator fadeIn(View view) {
        return createAlphaAnimator(view, 1);
    }

    /**
     * Sets the alpha on the desired View
     *
     * @param view the view to set the alpha on
     * @param amp the amount to animate to; between 0 (transparent) and 1 (solid)
     * @return the ObjectAnimator instance for the animation.
     */
    public static ObjectAnimator createAlphaAnimator(View view, float amp) {
        // No interpolator is set, so the animator default applies. It starts from the view's
        // current alpha and is returned unstarted.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, View.ALPHA, amp);
        fadeAnim.setDuration(300);

        return fadeAnim;
    }

    //
    // Color Animations
    //

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateBackgroundColor(View target, int baseColor, int peakColor) {
        animateBackgroundColor(target, baseColor, peakColor, 300);
    }

    public static void animateBackgroundColor(View target, int baseColor, int peakColor, int duration) {
        animateBackgroundColor(target, baseColor, peakColor, duration, null);
    }

    public static void animateBackgroundColor(View viewToChange, int baseColor, int peakColor, int duration, Animator.AnimatorListener listener) {

        // The property name resolves to setBackgroundColor. ArgbEvaluator blends each channel
        // separately; plain int interpolation between red and blue would pass through unrelated
        // colours.
        ObjectAnimator anim = ObjectAnimator.ofInt(viewToChange, "BackgroundColor", baseColor, peakColor);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setDuration(duration).setInterpolator(decelerateInterpolator);

        if (listener != null) {
            anim.addListener(listener);
        }

        anim.start();

    }

    /**
     * A pulse made of two halves: rise to peakColor over totalDuration / 2, then fall back. For
     * example, 600 ms gives a 300 ms rise and a 300 ms fall.
     */
    public static void pulseBackgroundColor(View target, int baseColor, int peakColor, int totalDuration) {
        ViewAnimations.animateBackgroundColor(target, baseColor, peakColor, (totalDuration / 2));
        // The revert task gets the full duration and halves it itself. The no-argument Handler
        // needs a Looper on the calling thread, usually the main thread.
        new Handler().postDelayed(
                new BackgroundColorRevertTask(target, peakColor, baseColor, totalDuration),
                (totalDuration / 2)
        );
    }

    /**
     * Below Lollipop both halves do nothing, because animateStatusBarColor checks the version.
     */
    public static void pulseStatusBarColor(Window window, int baseColor, int peakColor, int totalDuration) {
        ViewAnimations.animateStatusBarColor(window, baseColor, peakColor, (totalDuration / 2));
        new Handler().postDelayed(
                new StatusBarColorRevertTask(window, peakColor, baseColor, totalDuration),
                (totalDuration / 2)
        );
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void pulseBarAndBackgroundColor(Window window, View target, int baseColor, int peakColor, int totalDuration) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ValueAnimator statusBarRiseAndFallAnimator = new ValueAnimator();
            statusBarRiseAndFallAnimator = ValueAnimator.ofArgb(baseColor, peakColor);
            statusBarRiseAndFallAnimator.setEvaluator(new ArgbEvaluator());
            statusBarRiseAndFallAnimator.addUpdateListener(new BackgroundAndStatusBarUpdater(target, window));
            statusBarRiseAndFallAnimator.addListener(new PulseRevertListener(peakColor, baseColor, target, window, totalDuration));
            statusBarRiseAndFallAnimator.setDuration((totalDuration / 2)).setInterpolator(accelerateInterpolator);
            statusBarRiseAndFallAnimator.start();

        } else {

            // Below Lollipop there is no status bar colour to set, so only the background pulses.
            pulseBackgroundColor(target, baseColor, peakColor, totalDuration);

        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateStatusBarColor(Window window, int baseColor, int peakColor) {
        animateStatusBarColor(window, baseColor, peakColor, 300);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateStatusBarColor(Window window, int baseColor, int peakColor, int duration) {

        // Below Lollipop this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // "StatusBarColor" resolves to Window.setStatusBarColor. Both endpoints are given, so
            // no getter is read.
            ObjectAnimator anim = ObjectAnimator.ofInt(window, "StatusBarColor", baseColor, peakColor);
            anim.setEvaluator(new ArgbEvaluator());
            anim.setDuration(duration).setInterpolator(decelerateInterpolator);
            anim.start();

        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ObjectAnimator createStatusBarColorAnimator(Window window, int baseColor, int peakColor) {
        return createStatusBarColorAnimator(window, baseColor, peakColor, 300);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ObjectAnimator createStatusBarColorAnimator(Window window, int baseColor, int peakColor, int duration) {

        ObjectAnimator anim = ObjectAnimator.ofInt(window, "StatusBarColor", baseColor, peakColor);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setDuration(duration).setInterpolator(decelerateInterpolator);
        return anim;
    }

}
