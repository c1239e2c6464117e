/*
 * An animator listener for PantryItemListFragment whose only effect is hiding
 * confirmClearContainer when the animation it is attached to finishes; the other three callbacks
 * do nothing.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.view.View;

class HideConfirmContainerOnAnimEnd implements Animator.AnimatorListener {

    final PantryItemListFragment view;

    HideConfirmContainerOnAnimEnd(PantryItemListFragment view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }

    /**
     * The confirm container is hidden only once its scale-down ends, so it stays on screen for the
     * whole animation.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the container also gives up its layout space and touches;
        // an animation that is cancelled reaches this callback as well.
        view.confirmClearContainer.setVisibility(View.GONE);
    }

}
