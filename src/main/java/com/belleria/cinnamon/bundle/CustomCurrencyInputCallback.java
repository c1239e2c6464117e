/*
 * On confirm, stores the typed symbol as prefOverrideCurrency and refreshes the currency title. It
 * reaches the settings fragment through two parent hops: CustomCurrencyDialogCallback, then
 * CurrencySymbolClickListener.
 */
package com.belleria.cinnamon.bundle;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belleria.cinnamon.R;
import com.belleria.cinnamon.util.AppUtils;

class CustomCurrencyInputCallback extends MaterialDialog.ButtonCallback {
    final CustomCurrencyDialogCallback parent;

    CustomCurrencyInputCallback(CustomCurrencyDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        EditText inputEditText = (EditText) dialog.getCustomView().findViewById(R.id.editTextDialog_EditText);
        // The text is trimmed, so input of only spaces stores an empty string, the same value the
        // device-default choice writes.
        parent.parent.settings.prefs.edit()
                .putString("prefOverrideCurrency", inputEditText.getText().toString().trim()).apply();
        parent.parent.settings.overrideCurrencyPref.setTitle("Currency Symbol: " +
                AppUtils.getCurrencySymbol(parent.parent.settings.getActivity()));
    }
}
