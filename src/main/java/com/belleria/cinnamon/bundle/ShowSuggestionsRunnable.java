/*
 * Reloads the fragment's suggestions adapter and then reveals its list; the fragment's fields are
 * read when the runnable runs, not when it is built.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

class ShowSuggestionsRunnable implements Runnable {
  ShowSuggestionsRunnable(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void run() {
    // The adapter call runs before the list is made visible.
    fragment.suggestionsAdapter.reloadItems();
    fragment.suggestionsRecycler.setVisibility(View.VISIBLE);
  }
}
