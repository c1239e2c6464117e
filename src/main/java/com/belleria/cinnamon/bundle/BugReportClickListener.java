/*
 * Asks the user to confirm before sending bug data. OK goes to BugReportDialogCallback, which asks
 * for storage permission, and cancel only closes the dialog.
 */
package com.belleria.cinnamon.bundle;

import android.preference.Preference;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

class BugReportClickListener implements Preference.OnPreferenceClickListener {
  BugReportClickListener(SettingsFragment owner) {
    this.owner = owner;
  }

  final SettingsFragment owner;

  @Override
  public boolean onPreferenceClick(Preference preference) {
    DialogFactory.createThemedDialog(owner
        .getActivity())
        .content("Send some data that will help me recreate the bug on my device?")
        .positiveText(R.string.okay)
        .neutralText(R.string.cancel)
        .callback(new BugReportDialogCallback(this))
        .show();
    // Returning false tells the preference that the click was not handled, so its default click
    // handling still runs after the dialog is shown.
    return false;
  }
}
