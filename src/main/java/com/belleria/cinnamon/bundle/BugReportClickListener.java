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
    // Asks for consent before anything is collected. Permission is only requested from the dialog
    // callback.
    DialogFactory.createThemedDialog(owner
        .getActivity())
        .b("Send some data that will help me recreate the bug on my device?")
        .g(R.string.okay)
        .i(R.string.cancel)
        .a(new BugReportDialogCallback(this))
        .e();
    // Returning false leaves the click unconsumed, so the preference's default handling still
    // runs.
    return false;
  }
}
