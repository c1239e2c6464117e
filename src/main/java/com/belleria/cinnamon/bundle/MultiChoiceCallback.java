/*
 * Handler for a multi-choice dialog that accepts any selection as it is and does nothing else with
 * the chosen items.
 */
package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.MaterialDialog;

class MultiChoiceCallback implements MaterialDialog.ListCallbackMultiChoice {
  MultiChoiceCallback(BundleFragment fragment) {
    this.fragment = fragment;
  }

  final BundleFragment fragment;

  @Override
  public boolean onSelection(
      MaterialDialog materialDialog, Integer[] integers, CharSequence[] charSequences) {
    // Returning true lets the dialog apply the selection change the user made.
    return true;
  }
}
