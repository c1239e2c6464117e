/*
 * Animator listener for collapsing a dropdown row in PantryItemListFragment. At the start it
 * pulses the content overlay, and on API 21 and later the status bar, towards a darkened
 * first-item colour over 400 ms. At the end it posts DropdownRowCollapseFinishRunnable, which
 * reads target, endHeight and position from this listener. Repeat and cancel do nothing, but a
 * cancelled Animator still calls onAnimationEnd, so the finish step runs anyway.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.ViewAnimations;

/**
 * Tints the overlay and status bar as the collapse starts, then finishes the adapter change shortly
 * after it ends.
 */
class DropdownRowCollapseListener implements Animator.AnimatorListener {

    final PantryItemListFragment view;
    final View target;
    /**
     * The height the row is given when the finish step runs.
     */
    final int endHeight;
    /**
     * Dropdown index that the finish step selects and then removes, captured when the animation is
     * set up.
     */
    final int position;

    DropdownRowCollapseListener(PantryItemListFragment view, View target, int endHeight, int position) {
        this.view = view;
        this.target = target;
        this.endHeight = endHeight;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The tint comes from the first dropdown item, so the adapter must not be empty when the
        // animation starts.
        final int color = view.dropdownAdapter.getItemAt(0).getColor();
        // Both pulses use darkenColor with 0.75, so the overlay and the status bar reach the same
        // shade. The overlay starts from semiTransparentColor and the status bar from its current
        // colour.
        ViewAnimations.pulseBackgroundColor( view.contentOverlay,
            PantryItemListFragment.semiTransparentColor,
            ColorUtils.darkenColor(color, 0.75f),
            400
        );

        // Window.getStatusBarColor exists only from API 21, so older devices get only the overlay
        // pulse.
        if( Build.VERSION.SDK_INT >= 21 ) {
            ViewAnimations.pulseStatusBarColor( view.getActivity().getWindow(),
                view.getActivity().getWindow().getStatusBarColor(),
                ColorUtils.darkenColor(color, 0.75f),
                400
            );
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The Handler binds to the calling thread's looper, which is the animator's thread. The
        // finish step runs 25 ms after the end.
        new Handler().postDelayed(new DropdownRowCollapseFinishRunnable(this), 25);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

}
