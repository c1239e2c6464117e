/*
 * Saves the bundle sort method chosen in a dialog, reloads the entry list and posts a
 * SortOrderChangedEvent. When manual order is chosen, a drag-to-reorder tip is shown.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.items.SortOrder;
import com.belleria.cinnamon.model.SortOrderChangedEvent;
import com.belleria.cinnamon.util.SnackbarFactory;

class SortMethodSelectListener implements MaterialDialog.ListCallbackSingleChoice {
  SortMethodSelectListener(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    int selectedPosition = which;
    // The stored value is compared with the raw dialog position, before any remapping. If they are
    // equal, nothing is saved or reloaded.
    if (fragment.preferences.getInt("prefBundleSortMethod", 0) != selectedPosition) {
      // The second dialog entry (which is 1) is stored as whatever
      // SortOrder.fromValue(3).getValue() returns, not as value 1.
      if (which == 1) selectedPosition = 3;
      int order = SortOrder.fromValue(selectedPosition).getValue();
      fragment.preferences.edit().putInt("prefBundleSortMethod", order).apply();
      // The reload comes after the new value is saved, so the adapter sorts with the new method.
      fragment.getEntryAdapter().reload();

      de.greenrobot.event.EventBus.getDefault().post(new SortOrderChangedEvent());

      // Any current snackbar is dismissed, so the reorder tip never appears on top of an older
      // one.
      com.nispok.snackbar.SnackbarManager.dismiss();
      if (SortOrder.fromValue(selectedPosition) == SortOrder.MANUAL) {
        com.nispok.snackbar.SnackbarManager.show(SnackbarFactory.createDragReorderTip(fragment.getActivity()));
      }
    }
    return true;
  }
}
