/*
 * When a fade animation ends, hides the activity's transition view. If the pager already sits at
 * targetPagerPosition, it reveals the content view and marks the page content as shown. If the
 * pager is on another page, it only sets pendingContentShow so the reveal can happen later. Start,
 * cancel and repeat are ignored.
 */
package com.belleria.cinnamon.activity;

import android.animation.Animator;
import android.view.View;

class ListPagerFadeListener implements Animator.AnimatorListener {
    final ListPagerActivity activity;

    ListPagerFadeListener(ListPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.transitionView.setVisibility(View.GONE);
        if (activity.viewPager.getCurrentItem() == activity.targetPagerPosition) {
            activity.contentView.setVisibility(View.VISIBLE);
            activity.setPageContentShown(true);
        } else {
            activity.pendingContentShow = true;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
