package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.ViewAnimations;

/**
 * Tints the overlay and status bar as the expand starts, then finishes the adapter change shortly
 * after it ends.
 */
class ExpandAnimationListener implements Animator.AnimatorListener {

    final PantryItemListFragment view;
    final View target;
    final int resetVisibility;
    final int targetHeight;

    ExpandAnimationListener(PantryItemListFragment view, View target, int resetVisibility, int targetHeight) {
        this.view = view;
        this.target = target;
        this.resetVisibility = resetVisibility;
        this.targetHeight = targetHeight;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The tint comes from the first dropdown item, so the adapter must not be empty when the
        // animation starts.
        final int color = view.dropdownAdapter.getItemAt(0).getColor();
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
        new Handler().postDelayed(new ExpandFinishRunnable(this), 25);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

}
