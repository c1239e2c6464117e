/*
 * A preference click handler in SettingsFragment that starts an ACTION_VIEW intent for a fixed web
 * address, leaving the system to choose the app that opens it.
 */
package com.belleria.cinnamon.bundle;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the privacy policy page in the browser.
 */
class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    PrivacyPolicyClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://listapp.example/privacy-policy")));
        // Returning true reports the click as handled, so no further preference handling follows.
        return true;
    }
}
