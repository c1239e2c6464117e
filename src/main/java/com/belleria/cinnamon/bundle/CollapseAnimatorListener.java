/*
 * Runs at the start and end of the collapse animation of the suggestion row at position. At the
 * start, the overlay and the status bar pulse toward a darker shade of that suggestion's colour
 * over 400 ms. At the end, CollapseFinishRunnable is posted to run 25 ms later; it sets the row to
 * endHeight and removes the suggestion.
 */
package com.belleria.cinnamon.bundle;

import android.animation.Animator;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.belleria.cinnamon.util.ColorUtils;
import com.belleria.cinnamon.util.ViewAnimations;

class CollapseAnimatorListener implements Animator.AnimatorListener {
  CollapseAnimatorListener(BundleFragment fragment, View view, int endHeight, int position) {
    this.fragment = fragment;
    this.view = view;
    this.endHeight = endHeight;
    this.position = position;
  }

  final BundleFragment fragment;
  final View view;
  /**
   * The height the collapsed row keeps once the animation has finished.
   */
  final int endHeight;
  /**
   * The suggestion's adapter index. It must still point at the same suggestion when the finish
   * runnable runs.
   */
  final int position;

  @Override
  public void onAnimationStart(Animator animator) {
    // The colour comes from the suggestion at position.
    final int color = fragment
        .suggestionsAdapter
        .getItemAt(position)
        .getColor();
    ViewAnimations.pulseBackgroundColor(
        fragment.contentOverlay,
        fragment.semiTransparentColor,
        ColorUtils.darkenColor(color, 0.75f),
        400);
    // Window.getStatusBarColor only exists from Lollipop onward, so older devices get only the
    // overlay pulse.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ViewAnimations.pulseStatusBarColor(
          fragment.getActivity().getWindow(),
          fragment.getActivity().getWindow().getStatusBarColor(),
          ColorUtils.darkenColor(color, 0.75f),
          400);
    }
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // new Handler() posts to the looper of the thread that ends the animation, which is the UI
    // thread for view animators.
    new Handler().postDelayed(new CollapseFinishRunnable(this), 25);
  }

  @Override
  public void onAnimationCancel(Animator animator) {}

  @Override
  public void onAnimationRepeat(Animator animator) {}
}
