/*
 * An animator listener for PantryItemListFragment whose only effect is hiding selectAllFab when
 * the animation it is attached to finishes; the other three callbacks do nothing.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.view.View;

class HideSelectAllFabOnAnimEnd implements Animator.AnimatorListener {

    final PantryItemListFragment view;

    HideSelectAllFabOnAnimEnd(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    /**
     * The select-all button is hidden only once the animation ends, so it stays visible while it
     * animates out.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE removes the button from layout and touch handling; Animator also calls this
        // callback after a cancel, so an interrupted animation still hides it.
        view.selectAllFab.setVisibility(View.GONE);
    }

}
