/*
 * Reacts to preference changes while registered by SettingsFragment. The analytics flag sets the
 * Google Analytics opt-out, and the auto-generate-bundles flag clears the cached sidebar items.
 */
package com.belleria.cinnamon.bundle;

import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.belleria.cinnamon.lists.SidebarItems;

class AnalyticsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final SettingsFragment settings;

    AnalyticsChangeListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Opt-out is the inverse of the stored flag, so a missing key reads as false and opts the
        // app out.
        if(key.equals("prefAnalyticsEnabled")) {
            try {
                GoogleAnalytics.getInstance(settings.getActivity().getApplicationContext()).setAppOptOut(!sharedPreferences.getBoolean(key, false));
            } catch(Exception e) {
            }
        } else if(key.equals("prefAutoGenerateBundles")) {
            SidebarItems.clear();
        }
    }
}
