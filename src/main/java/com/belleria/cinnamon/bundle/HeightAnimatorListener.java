/*
 * Drives a view's height from an integer animator: each frame's value becomes the view's layout
 * height.
 */
package com.belleria.cinnamon.bundle;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  HeightAnimatorListener(BundleFragment fragment, View view) {
    this.fragment = fragment;
    this.view = view;
  }

  final BundleFragment fragment;
  final View view;

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    // The cast needs an animator that produces Integer values, such as one made with ofInt. A
    // float animator throws a ClassCastException here.
    final int val = (Integer) animator.getAnimatedValue();
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    layoutParams.height = val;
    // setLayoutParams is called again so the view asks for a new layout and the height change
    // shows.
    view.setLayoutParams(layoutParams);
  }
}
