/*
 * Prefills the tax field with the stored value and places the cursor after its last character
 * before the preference's dialog opens.
 */
package com.belleria.cinnamon.bundle;

import android.preference.Preference;
import android.widget.EditText;

class TaxClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    TaxClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        EditText editText = settings.taxPercentagePref.getEditText();
        editText.setText(settings.prefs.getString("prefTaxPercentage", "0"));
        editText.setSelection(settings.prefs.getString("prefTaxPercentage", "0").length());
        // Returning false lets EditTextPreference go on to show its dialog with this text.
        return false;
    }
}
