/*
 * An animator listener for BundleFragment whose only effect is in onAnimationEnd, where it sets
 * confirmClearContainer to GONE; the start, cancel and repeat callbacks are empty.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.view.View;

class HideConfirmContainerListener implements Animator.AnimatorListener {
  HideConfirmContainerListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void onAnimationStart(Animator animator) {}

  /**
   * Hidden only at the end, so the confirm container stays visible while it scales down.
   */
  @Override
  public void onAnimationEnd(Animator animator) {
    // Android's Animator also calls onAnimationEnd after a cancel, so a cut-short animation still
    // hides the container.
    fragment.confirmClearContainer.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationCancel(Animator animator) {}

  @Override
  public void onAnimationRepeat(Animator animator) {}
}
