package com.belleria.cinnamon.bundle;

import android.support.v7.widget.du;

class RefreshListener extends du {
  RefreshListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void a() {
    super.a();
    // Re-derives the title each time this callback fires, after the base handling.
    fragment.updateTitle();
  }
}
