package com.belleria.cinnamon.bundle;

import android.preference.Preference;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

import java.util.ArrayList;

/**
 * Shows a warning first, because item translations sync across devices and cannot be undone.
 * ItemLanguageWarningCallback receives this listener and, through it, the labels and locales.
 */
class ItemLanguageClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;
    final String[] labels;
    final ArrayList locales;

    ItemLanguageClickListener(SettingsFragment settings, String[] labels, ArrayList locales) {
        this.settings = settings;
        this.labels = labels;
        this.locales = locales;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DialogFactory.createThemedDialog(settings.getActivity())
                .content("Item translations will be synced across all your connected devices and " +
                        "accounts. There is no way to undo translations at this moment.")
                .positiveText(R.string.okay)
                .negativeText(R.string.cancel)
                .callback(new ItemLanguageWarningCallback(this))
                .show();
        return true;
    }
}
