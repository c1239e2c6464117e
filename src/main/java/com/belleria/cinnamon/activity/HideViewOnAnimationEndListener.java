/*
 * Animator listener that hides the actions layout when an animation ends, but only if
 * actionsHidden is still true at that moment. Otherwise the layout is left as it is.
 */
package com.belleria.cinnamon.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.view.View;

class HideViewOnAnimationEndListener implements AnimatorListener {
    final ListPagerActivity activity;

    HideViewOnAnimationEndListener(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void onAnimationCancel(Animator animator) {
    }

    /**
     * The flag is checked again at the end because a reveal may have happened meanwhile.
     */
    public void onAnimationEnd(Animator animator) {
        if (this.activity.actionsHidden) {
            // GONE removes the layout from the layout pass, not just from view.
            this.activity.actionsLayout.setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
