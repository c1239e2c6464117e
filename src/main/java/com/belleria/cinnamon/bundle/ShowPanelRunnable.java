/*
 * Shows the click-blocking area again if it was hidden: the flag is cleared, the area is made
 * visible, the add button is made clickable, and the area slides back to its default position.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.util.ViewAnimations;

class ShowPanelRunnable implements Runnable {
  ShowPanelRunnable(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void run() {
    // The flag check means a second call before the next hide does nothing.
    if (fragment.blockingAreaHidden) {
      fragment.blockingAreaHidden = false;
      fragment.clickBlockingArea.setVisibility(View.VISIBLE);
      fragment.addFab.setClickable(true);
      ViewAnimations.translateToDefault(fragment.clickBlockingArea, 0f, 0f);
    }
  }
}
