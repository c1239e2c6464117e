/*
 * Brackets the left height collapse: its start calls onDismissLeft, and its end posts
 * LeftDismissRunnable 25 ms later, which re-enables touches, restores height and translation and
 * calls onDismissLeftFinished.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.os.Handler;

class LeftDismissEndListener implements Animator.AnimatorListener {

    final LeftDismissAnimationListener parentListener;
    /**
     * Holds the container height measured before the collapse, not the collapsed value of 0.
     */
    final int collapsedHeight;

    LeftDismissEndListener(LeftDismissAnimationListener parentListener, int collapsedHeight) {

        this.parentListener = parentListener;

        this.collapsedHeight = collapsedHeight;

    }

    @Override
    public void onAnimationStart(Animator animation) {

        parentListener.owner.callback.onDismissLeft();

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        new Handler().postDelayed(new LeftDismissRunnable(this), 25);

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
