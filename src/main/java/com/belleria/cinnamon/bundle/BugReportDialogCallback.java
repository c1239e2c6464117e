package com.belleria.cinnamon.bundle;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.n;

class BugReportDialogCallback extends n {
  BugReportDialogCallback(BugReportClickListener owner) {
    this.owner = owner;
  }

  final BugReportClickListener owner;

  @Override
  public void b(h dialog) {
    super.b(dialog);
    // Agreeing only requests storage permission; nothing is sent from this callback.
    owner.owner.ensureStoragePermission();
  }

  /**
   * Declining adds nothing beyond the base behaviour.
   */
  @Override
  public void d(h dialog) {
    super.d(dialog);
  }
}
