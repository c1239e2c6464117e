/*
 * Selects every entry in the bundle list, then redraws the list and refreshes the action-mode
 * title.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.items.ListItem;
import com.belleria.cinnamon.view.SelectionModeController;

class AddAllClickListener implements View.OnClickListener {
  AddAllClickListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public void onClick(View view) {
    for (ListItem item : fragment.getEntryAdapter().getEntries()) {
      // The contains check stops an entry already in the selection from being added a second time.
      if (!fragment.getEntryAdapter().getSelectedItems().contains(item)) {
        fragment.getEntryAdapter().getSelectedItems().add(item);
      }
    }

    // Needs the host activity to implement SelectionModeController, or the cast below throws a
    // ClassCastException.
    fragment.getEntryAdapter().notifyDataSetChanged();
    ((SelectionModeController) fragment.getActivity()).updateActionTitle();
  }
}
