package com.belleria.cinnamon.bundle;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * Stores the chosen symbol as prefOverrideCurrency. The symbols field holds the symbol strings
 * from CurrencySymbolClickListener, indexed like the dialog items.
 */
class CurrencyChoiceListener implements MaterialDialog.ListCallbackSingleChoice {
    final CurrencySymbolClickListener parent;
    final ArrayList symbols;

    CurrencyChoiceListener(CurrencySymbolClickListener parent, ArrayList symbols) {
        this.parent = parent;
        this.symbols = symbols;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        switch(position) {
            case -1: // No selection
                break;
            case 0: // Device Default
                // An empty override stands for the device default.
                parent.settings.prefs.edit().putString("prefOverrideCurrency", "").apply();
                break;
            default: // All other choices
                parent.settings.prefs.edit().putString("prefOverrideCurrency",
                        (String) symbols.get(position)).apply();
                break;
        }
        return true;
    }
}
