/*
 * Runs once the swipe view has slid fully off to the left. It shrinks the content parent from its
 * measured height to zero over 200 ms on an accelerating curve. LeftHeightUpdateListener applies
 * each frame, and CollapseLeftEndListener is given the starting height.
 */
package com.belleria.cinnamon.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.belleria.cinnamon.util.ViewAnimations;

class CollapseAfterLeftDismissListener extends AnimatorListenerAdapter {
    final SwipeDismissListener owner;

    CollapseAfterLeftDismissListener(SwipeDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This is read before any height change, so it is the full row height. For example, a 180
        // px row animates from 180 to 0, and 180 is later written back.
        int originalHeight = owner.contentParent.getMeasuredHeight();
        ValueAnimator mAnimator = ValueAnimator.ofInt(originalHeight, 0);

        mAnimator.addUpdateListener(new LeftHeightUpdateListener(this));

        mAnimator.setDuration(200);
        mAnimator.setInterpolator(ViewAnimations.accelerateInterpolator);
        mAnimator.addListener(new CollapseLeftEndListener(this, originalHeight));
        mAnimator.start();
    }
}
