package com.belleria.cinnamon.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.items.Country;
import com.belleria.cinnamon.lists.CategoryHolder;

public class DialogFactory {

    /**
     * Colours are resolved from theme attributes of this context, so it must carry the app theme.
     */
    public static com.afollestad.materialdialogs.m createThemedDialog(Context activity) {

        return new com.afollestad.materialdialogs.m(activity)
                .n(AppUtils.resolveColorAttr(activity, R.attr.cinnamon_card_color))
                .b(AppUtils.resolveColorAttr(activity, R.attr.cinnamon_text_color_0))
                .d(AppUtils.resolveColorAttr(activity, R.attr.cinnamon_text_color_0))
                .f(AppUtils.resolveColorAttr(activity, R.attr.cinnamon_text_color_1))
                .l(AppUtils.resolveColorAttr(activity, R.attr.cinnamon_text_color_2))
                .j(AppUtils.resolveColorAttr(activity, R.attr.cinnamon_text_color_2))
                .h(activity.getResources().getColor(R.color.primary))
                .m(AppUtils.resolveColorAttr(activity, R.attr.cinnamon_divider_color));

    }

    // Category selection dialog
    public static com.afollestad.materialdialogs.m createCategoryDialog(Context context) {

        // Create data for dialog
        String[] dialog_data = new String[CategoryHolder.getSortedCategories().size()];
        // Items keep the sorted order, so a chosen index maps straight back into
        // getSortedCategories(). Every entry must be a Country, or the cast throws.
        for (int i = 0; i < dialog_data.length; i++) {
            dialog_data[i] = ((Country) CategoryHolder.getSortedCategories().get(i)).getCountryName();
        }

        // The dialog itself
        return DialogFactory.createThemedDialog(context)
                .a(R.string.category)
                .i(R.string.cancel)
                .a(true)
                .a(dialog_data);

    }


    public static com.doomonafireball.betterpickers.numberpicker.c createNumberPickerDialog(Context c) {

        // The picker style follows the dark-mode preference, which defaults to light when unset.
        boolean darkMode = PreferenceManager.getDefaultSharedPreferences(c).getBoolean("prefIsDarkMode", false);

        if (darkMode) {

            return new com.doomonafireball.betterpickers.numberpicker.c()
                    .a(R.style.MyBetterPickerDialogThemeDark);

        } else {

            return new com.doomonafireball.betterpickers.numberpicker.c()
                    .a(R.style.MyBetterPickerDialogThemeLight);

        }


    }

}
