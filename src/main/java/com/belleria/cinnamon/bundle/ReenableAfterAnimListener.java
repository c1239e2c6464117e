/*
 * Calls animateSelectAllFab(true) on the fragment when an animation ends; the other callbacks do
 * nothing.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;

class ReenableAfterAnimListener implements Animator.AnimatorListener {

    final PantryItemListFragment view;

    ReenableAfterAnimListener(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animation also reaches this point, because Android follows onAnimationCancel
        // with onAnimationEnd.
        view.animateSelectAllFab(true);
    }

}
