/*
 * Leaves add mode on the fragment when the close button is tapped.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  CloseClickListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void onClick(View view) {
    fragment.setAddMode(false);
  }
}
