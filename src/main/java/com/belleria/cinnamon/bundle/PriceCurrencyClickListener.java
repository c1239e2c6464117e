package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.util.DialogFactory;

import java.util.Currency;
import java.util.Locale;

/**
 * Same picker as CurrencyClickListener, but it edits the unit price through
 * PriceCurrencyPickedListener.
 */
class PriceCurrencyClickListener implements View.OnClickListener {

    final ItemEditFragment owner;
    final Currency currency;

    PriceCurrencyClickListener(ItemEditFragment owner, Currency currency) {
        this.owner = owner;
        this.currency = currency;
    }

    @Override
    public void onClick(View v) {
        DialogFactory.createNumberPickerDialog(owner.getActivity())
                .setFragmentManager(owner.getFragmentManager())
                .setTargetFragment(owner)
                .setPlusMinusVisibility(View.INVISIBLE)
                .setLabelText(currency.getSymbol(Locale.getDefault()))
                .addNumberPickerDialogHandler(new PriceCurrencyPickedListener(this))
                .show();
    }
}
