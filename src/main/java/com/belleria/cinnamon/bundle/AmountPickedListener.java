/*
 * Receives the number picked in the amount dialog and writes its full value into the owner
 * fragment's item as the amount.
 */
package com.belleria.cinnamon.bundle;

import com.doomonafireball.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.belleria.cinnamon.util.NumberFormatter;

class AmountPickedListener implements NumberPickerDialogFragment.NumberPickerDialogHandler {

    final AmountPickClickListener owner;

    AmountPickedListener(AmountPickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogNumberSet(int ref, int number, double decimal, boolean isNegative, double full) {
        // NumberFormatter.isEqual is used instead of ==, so picking the current amount again
        // neither marks the item changed nor redraws the amount text.
        if (!NumberFormatter.isEqual(owner.owner.item.getAmount(), full)) {
            owner.owner.item.setAmount(full);
            owner.owner.markItemChanged();
            owner.owner.updateAmountText();
        }
    }
}
