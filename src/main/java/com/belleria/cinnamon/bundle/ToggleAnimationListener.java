/*
 * Keeps the content overlay clickable but disabled while an animation plays, and enables it again
 * once the animation ends.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;

class ToggleAnimationListener implements Animator.AnimatorListener {

    final PantryItemListFragment view;

    ToggleAnimationListener(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A view that is clickable but disabled consumes taps without responding, so taps do not
        // pass through the overlay during the animation.
        view.contentOverlay.setClickable(true);
        view.contentOverlay.setEnabled(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.contentOverlay.setEnabled(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
