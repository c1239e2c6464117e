/*
 * Connects the dropdown's show and hide callbacks to the fragment's blocking area, passing true or
 * false to setBlockingAreaVisible.
 */
package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.view.DropdownListener;

class BlockingAreaScrollListener implements DropdownListener {
  BlockingAreaScrollListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  /**
   * onShow brings the blocking area back, and onHide
   * slides it away.
   */
  @Override
  public void onShow() {
    fragment.setBlockingAreaVisible(true);
  }

  @Override
  public void onHide() {
    fragment.setBlockingAreaVisible(false);
  }
}
