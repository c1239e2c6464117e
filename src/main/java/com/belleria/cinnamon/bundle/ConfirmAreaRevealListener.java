/*
 * Finishes leaving selection mode. When the select-all button has shrunk, it is hidden, the
 * click-blocking area becomes visible again and the confirm bar scales back in. Of the four
 * callbacks, only onAnimationEnd does anything.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.view.View;

class ConfirmAreaRevealListener implements Animator.AnimatorListener {

    final BundleFragment fragment;

    ConfirmAreaRevealListener(BundleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.selectAllFab.setVisibility(View.GONE);
        fragment.clickBlockingArea.setVisibility(View.VISIBLE);
        fragment.setConfirmBarShown(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
