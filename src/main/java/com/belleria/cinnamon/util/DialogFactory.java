/*
 * Builds preconfigured dialog builders instead of finished dialogs, so callers add handlers and
 * show the dialogs themselves. createThemedDialog takes its background, text, button and divider
 * colors from theme attributes read through the given context, and gives the positive button the
 * primary color. createCategoryDialog builds on that with a list of category names.
 * createNumberPickerDialog picks a dark or light picker style from the dark-mode setting.
 */
package com.belleria.cinnamon.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.lists.CategoryHolder;
import com.doomonafireball.betterpickers.numberpicker.NumberPickerBuilder;

public class DialogFactory {

    /**
     * The colors are resolved through the passed context, so a context that carries the app theme
     * gives matching dialog colors.
     */
    public static MaterialDialog.Builder createThemedDialog(Context activity) {

        return new MaterialDialog.Builder(activity)
                .backgroundColor(AppUtils.getThemeColor(activity, R.attr.cinnamon_card_color))
                .titleColor(AppUtils.getThemeColor(activity, R.attr.cinnamon_text_color_0))
                .contentColor(AppUtils.getThemeColor(activity, R.attr.cinnamon_text_color_0))
                .itemColor(AppUtils.getThemeColor(activity, R.attr.cinnamon_text_color_1))
                .neutralColor(AppUtils.getThemeColor(activity, R.attr.cinnamon_text_color_2))
                .negativeColor(AppUtils.getThemeColor(activity, R.attr.cinnamon_text_color_2))
                .positiveColor(activity.getResources().getColor(R.color.primary))
                .dividerColor(AppUtils.getThemeColor(activity, R.attr.cinnamon_divider_color));

    }

    // Category selection dialog
    public static MaterialDialog.Builder createCategoryDialog(Context context) {

        // Create data for dialog
        String[] dialog_data = new String[CategoryHolder.getSortedCategories().size()];
        // Entry i is the country name of the i-th sorted category, cast to Country, so a chosen
        // list index maps back to getSortedCategories().get(index).
        for (int i = 0; i < dialog_data.length; i++) {
            dialog_data[i] = ((Country) CategoryHolder.getSortedCategories().get(i)).getCountryName();
        }

        // The dialog itself
        return DialogFactory.createThemedDialog(context)
                .title(R.string.category)
                .neutralText(R.string.cancel)
                .autoDismiss(true)
                .items(dialog_data);

    }


    public static NumberPickerBuilder createNumberPickerDialog(Context c) {

        // The setting defaults to false, so the light style is used until the setting is turned
        // on.
        boolean darkMode = PreferenceManager.getDefaultSharedPreferences(c).getBoolean("prefIsDarkMode", false);

        if (darkMode) {

            return new NumberPickerBuilder()
                    .setStyleResId(R.style.MyBetterPickerDialogThemeDark);

        } else {

            return new NumberPickerBuilder()
                    .setStyleResId(R.style.MyBetterPickerDialogThemeLight);

        }


    }

}
