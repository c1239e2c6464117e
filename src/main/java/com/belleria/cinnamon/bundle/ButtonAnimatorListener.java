/*
 * Makes the content overlay block touches while an animation runs, then makes it usable again once
 * the animation ends.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;

class ButtonAnimatorListener implements Animator.AnimatorListener {
  ButtonAnimatorListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void onAnimationStart(Animator animator) {
    // A view that is clickable but disabled still takes touch events without acting on them, so
    // taps cannot reach the views beneath it.
    fragment.contentOverlay.setClickable(true);
    fragment.contentOverlay.setEnabled(false);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    fragment.contentOverlay.setEnabled(true);
  }

  @Override
  public void onAnimationCancel(Animator animator) {}

  @Override
  public void onAnimationRepeat(Animator animator) {}
}
