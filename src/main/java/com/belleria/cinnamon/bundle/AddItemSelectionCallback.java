package com.belleria.cinnamon.bundle;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Text-selection callback for the add-item field. It keeps the system's own cut, copy and paste
 * menu and adds nothing to it.
 */
class AddItemSelectionCallback implements ActionMode.Callback {
  AddItemSelectionCallback(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    return false;
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    return false;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {}
}
