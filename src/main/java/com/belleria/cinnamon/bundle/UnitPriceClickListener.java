/*
 * Opens a number picker dialog for the unit price of the item that the owner fragment edits. The
 * chosen number goes to a UnitPricePickedListener, which reaches the item through this listener's
 * owner field.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.util.DialogFactory;

import java.util.Currency;
import java.util.Locale;

/**
 * Same picker as PriceClickListener, but it edits the unit price through
 * UnitPricePickedListener.
 */
class UnitPriceClickListener implements View.OnClickListener {

    final ItemEditFragment owner;
    final Currency currency;

    UnitPriceClickListener(ItemEditFragment owner, Currency currency) {
        this.owner = owner;
        this.currency = currency;
    }

    @Override
    public void onClick(View v) {
        // The fragment's activity and fragment manager are read at click time. The label shows the
        // currency symbol for the default locale, and the plus-minus control is invisible but
        // keeps its space.
        DialogFactory.createNumberPickerDialog(owner.getActivity())
                .setFragmentManager(owner.getFragmentManager())
                .setTargetFragment(owner)
                .setPlusMinusVisibility(View.INVISIBLE)
                .setLabelText(currency.getSymbol(Locale.getDefault()))
                .addNumberPickerDialogHandler(new UnitPricePickedListener(this))
                .show();
    }
}
