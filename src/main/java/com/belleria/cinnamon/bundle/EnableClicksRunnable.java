/*
 * Lets the add, confirm and clear buttons take taps again.
 */
package com.belleria.cinnamon.bundle;

class EnableClicksRunnable implements Runnable {
  EnableClicksRunnable(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void run() {
    fragment.addFab.setClickable(true);
    fragment.confirmFab.setClickable(true);
    fragment.clearFab.setClickable(true);
  }
}
