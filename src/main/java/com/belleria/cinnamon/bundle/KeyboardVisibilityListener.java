package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.view.DropdownListener;

class KeyboardVisibilityListener implements DropdownListener {
  KeyboardVisibilityListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  /**
   * onShow brings the blocking area back (setBlockingAreaHidden(true) shows it), and onHide
   * slides it away.
   */
  @Override
  public void onShow() {
    fragment.setBlockingAreaHidden(true);
  }

  @Override
  public void onHide() {
    fragment.setBlockingAreaHidden(false);
  }
}
