/*
 * Takes the number picked in PriceClickListener's dialog and writes it, through owner.owner, to
 * the ItemEditFragment's item as its weight price.
 */
package com.belleria.cinnamon.bundle;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.belleria.cinnamon.util.NumberFormatter;

/**
 * A price change also refreshes the summary. A value NumberFormatter.isEqual treats as unchanged
 * leaves the item untouched.
 */
class PricePickedListener implements NumberPickerDialogFragment.NumberPickerDialogHandler {

    final PriceClickListener owner;

    PricePickedListener(PriceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogNumberSet(int ref, int number, double decimal, boolean isNegative, double full) {
        // Only full is used; ref, number, decimal and isNegative are ignored. Comparing through
        // isEqual means picking the current price again neither marks the item changed nor redraws
        // anything.
        if (!NumberFormatter.isEqual(owner.owner.item.getWeightPrice(), full)) {
            owner.owner.item.setWeightPrice(full);
            owner.owner.markItemChanged();
            owner.owner.updateSummary();
            owner.owner.updatePriceText();
        }
    }
}
