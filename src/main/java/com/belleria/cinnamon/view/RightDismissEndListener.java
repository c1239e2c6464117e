/*
 * Brackets the right height collapse: its start calls onDismissRight, and its end posts
 * RightDismissRunnable 25 ms later, which re-enables touches, restores height and translation and
 * calls onDismissRightFinished.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.os.Handler;

class RightDismissEndListener implements Animator.AnimatorListener {

    final RightDismissAnimationListener parentListener;
    /**
     * Holds the container height measured before the collapse, not the collapsed value of 0.
     */
    final int collapsedHeight;

    RightDismissEndListener(RightDismissAnimationListener parentListener, int collapsedHeight) {

        this.parentListener = parentListener;

        this.collapsedHeight = collapsedHeight;

    }

    @Override
    public void onAnimationStart(Animator animation) {

        parentListener.owner.callback.onDismissRight();

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        new Handler().postDelayed(new RightDismissRunnable(this), 25);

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
