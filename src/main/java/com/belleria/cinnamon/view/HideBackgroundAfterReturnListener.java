/*
 * Hides the background view after the card slides back to zero when ACTION_UP ends a touch that
 * triggered neither a tap nor a dismiss.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.view.View;

class HideBackgroundAfterReturnListener implements Animator.AnimatorListener {

    /**
     * Supplies backgroundView, the parent of the right action view, which the swipe made visible.
     */
    final SwipeDismissTouchListener owner;

    HideBackgroundAfterReturnListener(SwipeDismissTouchListener owner) {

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
