/*
 * Receives the number picker result for the unit price and writes it into the item of the fragment
 * reached through owner.owner.
 */
package com.belleria.cinnamon.bundle;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.belleria.cinnamon.util.NumberFormatter;

/**
 * A unit-price change refreshes the summary, unit-price text and weight-unit text. Values
 * NumberFormatter.isEqual treats as unchanged are ignored.
 */
class UnitPricePickedListener implements NumberPickerDialogFragment.NumberPickerDialogHandler {

    final UnitPriceClickListener owner;

    UnitPricePickedListener(UnitPriceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogNumberSet(int ref, int number, double decimal, boolean isNegative, double full) {
        // Only the full argument is read; ref, number, decimal and isNegative are ignored.
        if (!NumberFormatter.isEqual(owner.owner.item.getUnitPrice(), full)) {
            owner.owner.item.setUnitPrice(full);
            // The item is marked changed first, then the three texts are rebuilt from the new
            // price.
            owner.owner.markItemChanged();
            owner.owner.updateSummary();
            owner.owner.updateUnitPriceText();
            owner.owner.updateWeightUnitText();
        }
    }
}
