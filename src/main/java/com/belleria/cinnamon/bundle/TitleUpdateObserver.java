/*
 * Keeps the bundle fragment's title in step with the adapter it observes by calling updateTitle on
 * every full data change.
 */
package com.belleria.cinnamon.bundle;

import android.support.v7.widget.RecyclerView;

class TitleUpdateObserver extends RecyclerView.AdapterDataObserver {
  TitleUpdateObserver(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void onChanged() {
    super.onChanged();
    // Re-derives the title each time this callback fires, after the base handling.
    fragment.updateTitle();
  }
}
