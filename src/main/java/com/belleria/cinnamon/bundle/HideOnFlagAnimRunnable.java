/*
 * Hides the click-blocking area only if confirmContainerHidden is still true when the runnable
 * runs.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class HideOnFlagAnimRunnable implements Runnable {
  HideOnFlagAnimRunnable(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void run() {
    // The flag is read at run time, so reopening the container before this runs leaves the area
    // shown.
    if (fragment.confirmContainerHidden) {
      fragment.clickBlockingArea.setVisibility(View.GONE);
    }
  }
}
