/*
 * Opens a number picker that targets ItemEditFragment, with the plus/minus control hidden so the
 * sign cannot be toggled. The result goes to PricePickedListener, which writes it to the item's
 * weight price.
 */
package com.belleria.cinnamon.bundle;

import android.view.View;

import com.belleria.cinnamon.util.DialogFactory;

import java.util.Currency;
import java.util.Locale;

/**
 * Edits the price. The picker shows the currency symbol for the default locale, so it can vary by
 * locale.
 */
class PriceClickListener implements View.OnClickListener {

    final ItemEditFragment owner;
    /**
     * ItemEditFragment passes AppUtils.getDeviceCurrency(); only its symbol is used, as the
     * picker's label.
     */
    final Currency currency;

    PriceClickListener(ItemEditFragment owner, Currency currency) {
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
                .addNumberPickerDialogHandler(new PricePickedListener(this))
                .show();
    }
}
