/*
 * Opens a single-choice dialog of app text languages. SettingsFragment passes parallel arrays in
 * which labels[i] names locales[i], and LanguageChoiceListener reads both through this object.
 */
package com.belleria.cinnamon.bundle;

import android.preference.Preference;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.DialogFactory;

import java.util.ArrayList;

class LanguageClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;
    final String[] labels;
    final ArrayList locales;

    LanguageClickListener(SettingsFragment settings, String[] labels, ArrayList locales) {
        this.settings = settings;
        this.labels = labels;
        this.locales = locales;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The -1 preselection opens the list with no item checked, and the cancel button closes it
        // without a choice.
        DialogFactory.createThemedDialog(settings.getActivity())
                .title("Choose App Text Language")
                .negativeText(R.string.cancel)
                .items(labels)
                .itemsCallbackSingleChoice(-1, new LanguageChoiceListener(this))
                .show();
        return true;
    }
}
