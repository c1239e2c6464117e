/*
 * Button handler for the bug-report dialog. The positive button asks the owning SettingsFragment
 * for storage permission, and the neutral button only dismisses.
 */
package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.MaterialDialog;

class BugReportDialogCallback extends MaterialDialog.ButtonCallback {
  BugReportDialogCallback(BugReportClickListener owner) {
    this.owner = owner;
  }

  final BugReportClickListener owner;

  @Override
  public void onPositive(MaterialDialog dialog) {
    // super is called first so the library's own button handling still runs.
    super.onPositive(dialog);
    owner.owner.ensureStoragePermission();
  }

  @Override
  public void onNeutral(MaterialDialog dialog) {
    super.onNeutral(dialog);
  }
}
