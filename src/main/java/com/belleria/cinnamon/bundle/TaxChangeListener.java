/*
 * Keeps the tax summary in step with storage. Any change to prefTaxPercentage, including the 0
 * that updateTaxSummary writes for blank input, reruns updateTaxSummary, and other keys are
 * ignored.
 */
package com.belleria.cinnamon.bundle;

import android.content.SharedPreferences;

class TaxChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final SettingsFragment settings;

    TaxChangeListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch(key) {
            case "prefTaxPercentage":
                settings.updateTaxSummary();
                break;
        }
    }
}
