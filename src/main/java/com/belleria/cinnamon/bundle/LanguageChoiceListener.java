/*
 * Applies the language picked in the dialog that LanguageClickListener builds. The chosen position
 * indexes the parent's locales list, which runs parallel to the labels. That locale becomes the
 * JVM default, is pushed into the activity's base resources and is saved as prefAppTextLocale.
 */
package com.belleria.cinnamon.bundle;

import android.content.res.Configuration;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

class LanguageChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    final LanguageClickListener parent;

    LanguageChoiceListener(LanguageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

        Locale locale = (Locale) parent.locales.get(which);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        parent.settings.getActivity().getBaseContext().getResources()
                .updateConfiguration(config, parent.settings.getActivity().getBaseContext()
                        .getResources().getDisplayMetrics());

        // Locale.toString gives strings such as "en" or "pt_PT", and that string is what gets
        // stored.
        String localeLanguage = ((Locale) parent.locales.get(which)).toString();
        parent.settings.prefs.edit().putString("prefAppTextLocale", localeLanguage).apply();
        return true;
    }
}
