/*
 * Hides the row's background view when the card's 100 ms slide back to zero finishes after
 * ACTION_CANCEL, so neither reveal stays visible behind the card.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.view.View;

class HideBackgroundAfterCancelListener implements Animator.AnimatorListener {

    /**
     * Listener whose backgroundView, the parent of its right action view, is hidden here.
     */
    final SwipeDismissTouchListener owner;

    HideBackgroundAfterCancelListener(SwipeDismissTouchListener owner) {

        this.owner = owner;

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Hide this after we went back to '0'
        owner.backgroundView.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
