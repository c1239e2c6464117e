/*
 * Opens a single-choice dialog of currency symbols when the preference is clicked. It collects the
 * symbol of every available currency, sorts them, and puts a device-default entry first. It picks
 * the row to pre-check from the prefOverrideCurrency setting. The dialog's choice, neutral and
 * dismiss actions go to helper listeners that share this instance.
 */
package com.belleria.cinnamon.bundle;

import android.preference.Preference;

import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.AppUtils;
import com.belleria.cinnamon.util.DialogFactory;
import com.belleria.cinnamon.util.SortHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;

/**
 * Builds the currency symbol chooser. The first item is the device default, followed by every
 * available symbol.
 */
class CurrencySymbolClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settings;

    CurrencySymbolClickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ArrayList<Currency> currencies = AppUtils.getAvailableCurrencies();

        ArrayList<String> items = new ArrayList<>();

        // An override counts as present only when the stored string is non-empty; a missing
        // preference reads as "".
        boolean isOverridePresent = !settings.prefs.getString("prefOverrideCurrency", "").isEmpty();
        String currentCurrency = AppUtils.getCurrencySymbol(settings.getActivity());

        // The value -1 means nothing is pre-checked. It stays -1 when an override is set but
        // matches no listed symbol.
        int activeIndex = -1;

        for(Currency currency : currencies) {
            // Symbols are not de-duplicated, so there is one entry per currency.
            items.add(currency.getSymbol());
        }

        // Collections.sort is stable, so the case-insensitive order survives among items that the
        // length comparator treats as equal.
        Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
        Collections.sort(items, SortHelper.getLengthComparator());

        // The default goes in at index 0 after sorting, and CurrencyChoiceListener treats position
        // 0 as clearing the override.
        items.add(0, "Device Default (" + AppUtils.getDeviceCurrency().getSymbol() + ")");

        // Without an override, the loop stops at once and checks index 0, the device default. With
        // an override of "€" and items [default, "$", "€"], index passes two rows and activeIndex
        // becomes 2.
        int index = 0;

        // Without an override the device default is checked, otherwise the matching symbol (or none)
        for(String item : items) {
            if(isOverridePresent && !item.equals(currentCurrency)) {
                ++index;
                continue;
            }
            activeIndex = index;
            break;
        }

        String[] itemArray = items.toArray(new String[items.size()]);

        // The same items list backs both the labels and CurrencyChoiceListener, so a position
        // indexes both. Several currencies can share a symbol, and the first match is the one
        // checked.
        DialogFactory.createThemedDialog(settings.getActivity())
                .title("Choose A Currency Symbol")
                .neutralText("Create Custom")
                .neutralColor(settings.getResources().getColor(R.color.primary))
                .negativeText("Cancel")
                .callback(new CustomCurrencyDialogCallback(this))
                .items(itemArray)
                .autoDismiss(true)
                .itemsCallbackSingleChoice(activeIndex, new CurrencyChoiceListener(this, items))
                .dismissListener(new CurrencyDismissListener(this))
                .show();

        // Returning true marks the preference click as handled.
        return true;
    }
}
