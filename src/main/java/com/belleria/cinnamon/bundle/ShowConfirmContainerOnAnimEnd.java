/*
 * An animator listener that, when its animation ends, replaces PantryItemListFragment's select-all
 * button with the confirm container; the start, cancel and repeat callbacks are empty.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.view.View;

class ShowConfirmContainerOnAnimEnd implements Animator.AnimatorListener {

    final PantryItemListFragment view;

    ShowConfirmContainerOnAnimEnd(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    /**
     * Order matters: the select-all button goes, the blocking area appears, and then the confirm
     * container animates in.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so this swap happens even if the
        // animation is interrupted.
        view.selectAllFab.setVisibility(View.GONE);
        view.fabClickBlockingArea.setVisibility(View.VISIBLE);
        view.animateConfirmContainer(true);
    }

}
