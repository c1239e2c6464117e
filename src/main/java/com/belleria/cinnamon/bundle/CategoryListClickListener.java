/*
 * Starts CategoryListActivity from the settings fragment when the configure-categories preference
 * is tapped.
 */
package com.belleria.cinnamon.bundle;

import android.content.Intent;
import android.preference.Preference;

import com.belleria.cinnamon.activity.CategoryListActivity;

class CategoryListClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    CategoryListClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.startActivity(new Intent(settings.getActivity(), CategoryListActivity.class));
        // Returning true marks the click as handled, so the preference runs no default action.
        return true;
    }
}
