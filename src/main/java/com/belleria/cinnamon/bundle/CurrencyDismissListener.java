/*
 * Rewrites the currency preference's title each time the currency dialog is dismissed. It reads
 * the symbol back through AppUtils, so the title shows whatever the choice listener just stored.
 */
package com.belleria.cinnamon.bundle;

import android.content.DialogInterface;

import com.belleria.cinnamon.util.AppUtils;

class CurrencyDismissListener implements DialogInterface.OnDismissListener {
    final CurrencySymbolClickListener parent;

    CurrencyDismissListener(CurrencySymbolClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        parent.settings.overrideCurrencyPref.setTitle("Currency Symbol: " +
                AppUtils.getCurrencySymbol(parent.settings.getActivity()));
    }
}
