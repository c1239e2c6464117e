/*
 * Brackets the reveal collapse: its start calls onRightCollapseStart, and its end posts
 * RevealDismissRunnable 25 ms later, which re-enables touches, restores height and translation and
 * calls onRightCollapseEnd.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.os.Handler;

class RevealDismissEndListener implements Animator.AnimatorListener {

    final RevealDismissAnimationListener parentListener;
    /**
     * Holds the height measured before the collapse began, not 0.
     */
    final int collapsedHeight;

    RevealDismissEndListener(RevealDismissAnimationListener parentListener, int collapsedHeight) {

        this.parentListener = parentListener;

        this.collapsedHeight = collapsedHeight;

    }

    @Override
    public void onAnimationStart(Animator animation) {

        parentListener.owner.callback.onRightCollapseStart();

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        new Handler().postDelayed(new RevealDismissRunnable(this), 25);

    }

    @Override
    public void onAnimationCancel(Animator animation) {

        // Unused Methods
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

        // Unused Methods
    }

}
