package com.belleria.cinnamon.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

class HideViewOnAnimationEndListener implements AnimatorListener {
    final ListPagerActivity activity;

    HideViewOnAnimationEndListener(ListPagerActivity listPagerActivity) {
        this.activity = listPagerActivity;
    }

    public void onAnimationCancel(Animator animator) {
    }

    /**
     * The flag is checked again at the end because a reveal may have happened meanwhile. 8 is
     * View.GONE.
     */
    public void onAnimationEnd(Animator animator) {
        if (this.activity.actionsHidden) {
            this.activity.actionsLayout.setVisibility(8);
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
