/*
 * Hides the action container once the swipe view finishes sliding back to translation 0 after a
 * tracked ACTION_CANCEL. This stops the left and right action views from staying visible behind
 * the row.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.view.View;

class HideAfterCancelListener implements Animator.AnimatorListener {
    final SwipeDismissListener owner;

    HideAfterCancelListener(SwipeDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.actionContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
