package com.belleria.cinnamon.bundle;

import com.belleria.cinnamon.view.DropdownListener;

class KeyboardVisibilityListener implements DropdownListener {
  KeyboardVisibilityListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  /**
   * An open dropdown hides the blocking area, and closing the dropdown shows it again.
   */
  @Override
  public void onDropdownOpened() {
    fragment.setBlockingAreaHidden(true);
  }

  @Override
  public void onDropdownClosed() {
    fragment.setBlockingAreaHidden(false);
  }
}
