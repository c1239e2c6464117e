/*
 * Finishes entering selection mode. When the confirm container has finished scaling down, the
 * select-all button is shown in its place.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;

class SelectAllShowListener implements Animator.AnimatorListener {

    final BundleFragment fragment;

    SelectAllShowListener(BundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.setSelectAllShown(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
