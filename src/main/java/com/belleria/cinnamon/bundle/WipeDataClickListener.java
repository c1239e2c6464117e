/*
 * Asks for confirmation before the resync-account preference wipes local data. Only the positive
 * button, handled by WipeDataConfirmCallback, clears anything.
 */
package com.belleria.cinnamon.bundle;

import android.preference.Preference;

import com.belleria.cinnamon.util.DialogFactory;

class WipeDataClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    WipeDataClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DialogFactory.createThemedDialog(settings.getActivity())
                .content("This will wipe all your local data. Are you sure you want to do this?")
                .positiveText("Confirm")
                .negativeText("Cancel")
                .callback(new WipeDataConfirmCallback(this))
                .show();
        // Consumes the click; the wipe happens only from the dialog callback.
        return true;
    }
}
