/*
 * Removes the select-all button from the layout once its animation ends.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.view.View;

class HideOnAnimationEndListener implements Animator.AnimatorListener {
  HideOnAnimationEndListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void onAnimationStart(Animator animator) {}

  @Override
  public void onAnimationEnd(Animator animator) {
    // GONE rather than INVISIBLE, so the hidden button takes up no space and cannot be tapped.
    fragment.selectAllFab.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationCancel(Animator animator) {}

  @Override
  public void onAnimationRepeat(Animator animator) {}
}
